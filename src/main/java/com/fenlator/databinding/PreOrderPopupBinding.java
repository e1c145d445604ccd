/*
 * Gives typed access to the five TextViews of the pre_order_popup layout (money, name, order,
 * submit and times). It creates instances by inflating that layout or binding a view already
 * inflated from it. Overloads without a component argument fetch DataBindingUtil's default
 * component and forward to the overload that takes one, which passes the layout id to
 * ViewDataBinding. The subclass locates the five views and passes them to the constructor in that
 * same order.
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
 * Binding for pre_order_popup: one final field per view with an id that the code reads.
 */
public abstract class PreOrderPopupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView money;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView order;

  @NonNull
  public final android.widget.TextView submit;

  @NonNull
  public final android.widget.TextView times;

  /**
   * Parameters are positional and all TextView, so a swapped argument still compiles yet wires the
   * wrong view to a field.
   */
  public PreOrderPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView money,
      android.widget.TextView name,
      android.widget.TextView order,
      android.widget.TextView submit,
      android.widget.TextView times) {
    super(_bindingComponent, _root, _localFieldCount);
    this.money = money;
    this.name = name;
    this.order = order;
    this.submit = submit;
    this.times = times;
  }

  @NonNull
  public static PreOrderPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreOrderPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only lends layout params; with true the inflated
    // view is added to it.
    return ViewDataBinding.<PreOrderPopupBinding>inflateInternal(inflater, R.layout.pre_order_popup, root, attachToRoot, component);
  }

  @NonNull
  public static PreOrderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreOrderPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PreOrderPopupBinding>inflateInternal(inflater, R.layout.pre_order_popup, null, false, component);
  }

  public static PreOrderPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreOrderPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from pre_order_popup.
    return (PreOrderPopupBinding)bind(component, view, R.layout.pre_order_popup);
  }
}
