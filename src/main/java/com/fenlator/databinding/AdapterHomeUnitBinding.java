/*
 * Static factories inflate adapter_home_unit or attach a binding to a view already inflated from
 * it; no child view fields are exposed. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the versions taking one. Those call
 * ViewDataBinding.inflateInternal with R.layout.adapter_home_unit, and bind wraps an existing root
 * view.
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
 * Binding for adapter_home_unit: one final field per view with an id that the code reads.
 */
public abstract class AdapterHomeUnitBinding extends ViewDataBinding {
  /**
   * ViewDataBinding sizes its observer table from the local field count given here.
   */
  public AdapterHomeUnitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterHomeUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root just for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHomeUnitBinding>inflateInternal(inflater, R.layout.adapter_home_unit, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root comes back detached and without parent layout parameters.
    return ViewDataBinding.<AdapterHomeUnitBinding>inflateInternal(inflater, R.layout.adapter_home_unit, null, false, component);
  }

  public static AdapterHomeUnitBinding bind(@NonNull View view) {
    // The view has to be an adapter_home_unit root; the binding is found by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeUnitBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterHomeUnitBinding)bind(component, view, R.layout.adapter_home_unit);
  }
}
