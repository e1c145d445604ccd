/*
 * Gives typed entry points for the adapter_more_column_card layout. Each inflate overload creates
 * the views with their binding, and each bind overload wraps existing views. The overloads without
 * a component argument supply DataBindingUtil's default component and call the deprecated
 * variants. Those pass R.layout.adapter_more_column_card into ViewDataBinding to get the concrete
 * binding back. No child view fields are declared, so callers reach the views through getRoot.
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
 * Binding for adapter_more_column_card: one final field per view with an id that the code reads.
 */
public abstract class AdapterMoreColumnCardBinding extends ViewDataBinding {
  public AdapterMoreColumnCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // 0 is passed by the subclass, which observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterMoreColumnCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component; the remaining arguments are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMoreColumnCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new view takes layout params from root but is not added to it.
    return ViewDataBinding.<AdapterMoreColumnCardBinding>inflateInternal(inflater, R.layout.adapter_more_column_card, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMoreColumnCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMoreColumnCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the root view without parent layout params until it is attached.
    return ViewDataBinding.<AdapterMoreColumnCardBinding>inflateInternal(inflater, R.layout.adapter_more_column_card, null, false, component);
  }

  public static AdapterMoreColumnCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMoreColumnCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes ViewDataBinding return this layout's binding class, which is what makes
    // the cast valid.
    return (AdapterMoreColumnCardBinding)bind(component, view, R.layout.adapter_more_column_card);
  }
}
