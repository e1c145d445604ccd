/*
 * Exposes the RecyclerView and MenuBarView of activity_coupon_list as final fields, along with
 * static factories that inflate or bind that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads with an explicit
 * component. Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_coupon_list, and the concrete subclass supplies the views through the
 * constructor.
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
 * Binding for activity_coupon_list: one final field per view with an id that the code reads.
 */
public abstract class ActivityCouponListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView couponList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView couponMenu;

  /**
   * couponList comes first and couponMenu second. The subclass passes its array slots 1 and 2 in
   * that order.
   */
  public ActivityCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView couponList,
      com.fenlator.widget.view.MenuBarView couponMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponList = couponList;
    this.couponMenu = couponMenu;
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the inflated root is added to the given parent, which also
    // supplies layout parameters.
    return ViewDataBinding.<ActivityCouponListBinding>inflateInternal(inflater, R.layout.activity_coupon_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root comes back detached, since no parent is given and attach is false.
    return ViewDataBinding.<ActivityCouponListBinding>inflateInternal(inflater, R.layout.activity_coupon_list, null, false, component);
  }

  public static ActivityCouponListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this class depends on the base helper building the binding for
    // activity_coupon_list.
    return (ActivityCouponListBinding)bind(component, view, R.layout.activity_coupon_list);
  }
}
