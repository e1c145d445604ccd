/*
 * Exposes the unit_home_often_item layout as a typed holder for its one RecyclerView. Static
 * inflate and bind calls give ViewDataBinding this layout id, and it creates the concrete binding.
 * That binding's constructor passes the list view here, where it is kept as a public final field.
 * Callers set up the list through that field, for example by giving it an adapter.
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
 * Binding for unit_home_often_item: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeOftenItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView oftenItem;

  /**
   * Stores the view the subclass took from slot 1 of its array. The local field count goes through
   * to ViewDataBinding unchanged.
   */
  public UnitHomeOftenItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView oftenItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oftenItem = oftenItem;
  }

  @NonNull
  public static UnitHomeOftenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which remains null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeOftenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gives the new view its layout params. When attachToRoot is true, root also becomes the
    // view's parent.
    return ViewDataBinding.<UnitHomeOftenItemBinding>inflateInternal(inflater, R.layout.unit_home_often_item, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeOftenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeOftenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the view is returned unattached and without parent layout
    // params.
    return ViewDataBinding.<UnitHomeOftenItemBinding>inflateInternal(inflater, R.layout.unit_home_often_item, null, false, component);
  }

  public static UnitHomeOftenItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeOftenItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated unit_home_often_item layout. The cast depends on the
    // binding matching that layout id.
    return (UnitHomeOftenItemBinding)bind(component, view, R.layout.unit_home_often_item);
  }
}
