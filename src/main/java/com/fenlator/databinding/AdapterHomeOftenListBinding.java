/*
 * Static factories inflate adapter_home_often_list or attach a binding to a view already inflated
 * from it; no child views are exposed as fields. Overloads lacking a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one. Inflation goes
 * through ViewDataBinding.inflateInternal with R.layout.adapter_home_often_list, and bind wraps an
 * existing root.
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
 * Binding for adapter_home_often_list: one final field per view with an id that the code reads.
 */
public abstract class AdapterHomeOftenListBinding extends ViewDataBinding {
  /**
   * The local field count is handed to ViewDataBinding, which sizes its observer table from it.
   */
  public AdapterHomeOftenListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterHomeOftenListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeOftenListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHomeOftenListBinding>inflateInternal(inflater, R.layout.adapter_home_often_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeOftenListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeOftenListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent gives a detached root whose element gets no parent layout parameters.
    return ViewDataBinding.<AdapterHomeOftenListBinding>inflateInternal(inflater, R.layout.adapter_home_often_list, null, false, component);
  }

  public static AdapterHomeOftenListBinding bind(@NonNull View view) {
    // The view must be an adapter_home_often_list root, since lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeOftenListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterHomeOftenListBinding)bind(component, view, R.layout.adapter_home_often_list);
  }
}
