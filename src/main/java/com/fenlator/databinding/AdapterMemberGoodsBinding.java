/*
 * Gives typed entry points for the adapter_member_goods layout. inflate builds a fresh view tree
 * with its binding, and bind wraps a view tree that already exists. The non-deprecated overloads
 * add DataBindingUtil's default component and forward to the deprecated ones. Those hand
 * R.layout.adapter_member_goods to ViewDataBinding so it can pick the concrete binding. No view
 * fields are declared here, so callers use getRoot to reach the layout.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

/**
 * Binding for adapter_member_goods: one final field per view with an id that the code reads.
 */
public abstract class AdapterMemberGoodsBinding extends ViewDataBinding {
  public AdapterMemberGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Subclasses give 0 as _localFieldCount, since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterMemberGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards the rest unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMemberGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only lends layout params and the view is left unattached.
    return ViewDataBinding.<AdapterMemberGoodsBinding>inflateInternal(inflater, R.layout.adapter_member_goods, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMemberGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMemberGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false means the view is created without parent layout params.
    return ViewDataBinding.<AdapterMemberGoodsBinding>inflateInternal(inflater, R.layout.adapter_member_goods, null, false, component);
  }

  public static AdapterMemberGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMemberGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the layout id determines which binding class ViewDataBinding
    // returns.
    return (AdapterMemberGoodsBinding)bind(component, view, R.layout.adapter_member_goods);
  }
}
