/*
 * Base data binding type for unit_waqu_v2_category_filters, exposing its three RecyclerViews as
 * final fields that the generated implementation fills in its constructor. The static inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout's id, and the bind
 * overloads attach to a view tree that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component. Callers pick inflate when they need a new view tree and
 * bind when the layout was inflated elsewhere.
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
 * Binding for unit_waqu_v2_category_filters: one final field per view with an id that the code reads.
 */
public abstract class UnitWaquV2CategoryFiltersBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemFees;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemSort;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemStatus;

  public UnitWaquV2CategoryFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView itemFees,
      androidx.recyclerview.widget.RecyclerView itemSort,
      androidx.recyclerview.widget.RecyclerView itemStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFees = itemFees;
    this.itemSort = itemSort;
    this.itemStatus = itemStatus;
  }

  @NonNull
  public static UnitWaquV2CategoryFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitWaquV2CategoryFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UnitWaquV2CategoryFiltersBinding>inflateInternal(inflater, R.layout.unit_waqu_v2_category_filters, root, attachToRoot, component);
  }

  @NonNull
  public static UnitWaquV2CategoryFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitWaquV2CategoryFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the new root gets no layout params from a parent,
    // and the caller must add it to a container itself.
    return ViewDataBinding.<UnitWaquV2CategoryFiltersBinding>inflateInternal(inflater, R.layout.unit_waqu_v2_category_filters, null, false, component);
  }

  public static UnitWaquV2CategoryFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitWaquV2CategoryFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which generated binding class is built for the view, so the result is
    // this layout's binding type and the cast holds.
    return (UnitWaquV2CategoryFiltersBinding)bind(component, view, R.layout.unit_waqu_v2_category_filters);
  }
}
