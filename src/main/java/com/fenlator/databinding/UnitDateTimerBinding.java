/*
 * Exposes the unit_date_timer layout as a typed holder of its views. The static inflate and bind
 * methods pass the layout id to ViewDataBinding, which builds the concrete binding. That binding's
 * constructor hands the date picker and the wheel container to this class, which keeps them as
 * public final fields. Callers then reach both views through the fields instead of looking them up
 * by id.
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
 * Binding for unit_date_timer: one final field per view with an id that the code reads.
 */
public abstract class UnitDateTimerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.DatePicker datePicker;

  @NonNull
  public final android.widget.LinearLayout dateWheels;

  /**
   * Receives views the subclass has already found in the layout. The local field count goes
   * straight to ViewDataBinding, and the views are stored unchecked, so each argument must be the
   * matching view.
   */
  public UnitDateTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.DatePicker datePicker,
      android.widget.LinearLayout dateWheels) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = datePicker;
    this.dateWheels = dateWheels;
  }

  @NonNull
  public static UnitDateTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which stays null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitDateTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the new view, and when attachToRoot is true it also becomes
    // the view's parent.
    return ViewDataBinding.<UnitDateTimerBinding>inflateInternal(inflater, R.layout.unit_date_timer, root, attachToRoot, component);
  }

  @NonNull
  public static UnitDateTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitDateTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attach, so the view comes back detached and without
    // layout params from a parent.
    return ViewDataBinding.<UnitDateTimerBinding>inflateInternal(inflater, R.layout.unit_date_timer, null, false, component);
  }

  public static UnitDateTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitDateTimerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated unit_date_timer layout, because the cast assumes the
    // binding made for that layout id.
    return (UnitDateTimerBinding)bind(component, view, R.layout.unit_date_timer);
  }
}
