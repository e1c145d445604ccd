/*
 * Exposes the coupon_list RecyclerView of the popup_coupon_list layout through a final field. It
 * also supplies factories that either inflate the layout or bind a view that already exists. The
 * two deprecated overloads take an explicit component and do the real work, and the others pass
 * DataBindingUtil.getDefaultComponent() to them.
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
 * Binding for popup_coupon_list: one final field per view with an id that the code reads.
 */
public abstract class PopupCouponListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView couponList;

  /**
   * couponList must be the RecyclerView carrying the coupon_list id; the subclass casts it from
   * its mapBindings slot before calling here.
   */
  public PopupCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView couponList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponList = couponList;
  }

  @NonNull
  public static PopupCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupCouponListBinding>inflateInternal(inflater, R.layout.popup_coupon_list, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflate(inflater, null, false): with no parent, the layout parameters on the
    // layout's root are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupCouponListBinding>inflateInternal(inflater, R.layout.popup_coupon_list, null, false, component);
  }

  public static PopupCouponListBinding bind(@NonNull View view) {
    // Expects a view inflated from popup_coupon_list, and the result is the subclass instance cast
    // back to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCouponListBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupCouponListBinding)bind(component, view, R.layout.popup_coupon_list);
  }
}
