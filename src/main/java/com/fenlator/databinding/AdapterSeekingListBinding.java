/*
 * Gives typed entry points for the adapter_seeking_list layout. The inflate overloads create its
 * views together with a binding, and the bind overloads wrap an existing view tree. The
 * non-deprecated overloads insert DataBindingUtil's default component and call the deprecated
 * ones. Those pass R.layout.adapter_seeking_list to ViewDataBinding, which chooses the concrete
 * binding. No child view fields are declared, so callers reach the layout through getRoot.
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
 * Binding for adapter_seeking_list: one final field per view with an id that the code reads.
 */
public abstract class AdapterSeekingListBinding extends ViewDataBinding {
  public AdapterSeekingListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // A subclass passes the number of fields it observes; 0 means none.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterSeekingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSeekingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root contributes layout params only and the view stays detached.
    return ViewDataBinding.<AdapterSeekingListBinding>inflateInternal(inflater, R.layout.adapter_seeking_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSeekingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSeekingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means no parent layout params are applied to the inflated root.
    return ViewDataBinding.<AdapterSeekingListBinding>inflateInternal(inflater, R.layout.adapter_seeking_list, null, false, component);
  }

  public static AdapterSeekingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSeekingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Since the layout id selects the binding class, the result can be cast to
    // AdapterSeekingListBinding.
    return (AdapterSeekingListBinding)bind(component, view, R.layout.adapter_seeking_list);
  }
}
