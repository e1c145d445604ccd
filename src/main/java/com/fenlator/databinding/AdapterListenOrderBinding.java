/*
 * Gives typed entry points for the adapter_listen_order layout. The inflate overloads build a new
 * view tree and its binding, and the bind overloads wrap a view that already exists. The
 * non-deprecated forms fill in DataBindingUtil's default component and hand off to the deprecated
 * ones. Those pass R.layout.adapter_listen_order to ViewDataBinding, which picks the matching
 * concrete binding. No view fields are declared, so callers reach views only through getRoot.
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
 * Binding for adapter_listen_order: one final field per view with an id that the code reads.
 */
public abstract class AdapterListenOrderBinding extends ViewDataBinding {
  public AdapterListenOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass passes 0 here because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterListenOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterListenOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the new view is not added to
    // it.
    return ViewDataBinding.<AdapterListenOrderBinding>inflateInternal(inflater, R.layout.adapter_listen_order, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterListenOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterListenOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root view gets no layout params until someone adds it to a parent.
    return ViewDataBinding.<AdapterListenOrderBinding>inflateInternal(inflater, R.layout.adapter_listen_order, null, false, component);
  }

  public static AdapterListenOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterListenOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class for this layout, which is why
    // casting the result to this type holds.
    return (AdapterListenOrderBinding)bind(component, view, R.layout.adapter_listen_order);
  }
}
