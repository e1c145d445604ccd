/*
 * Gives typed access to the popup_issued_coupon layout, whose one named view is the RecyclerView
 * couponList. Instances come from the static inflate overloads, which inflate the layout, or from
 * bind, which wraps an inflated view. Both paths reach ViewDataBinding, which builds the subclass
 * and passes the list into the constructor.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;

public abstract class PopupIssuedCouponBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView couponList;

  public PopupIssuedCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView couponList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponList = couponList;
  }

  @NonNull
  public static PopupIssuedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PopupIssuedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Inflates R.layout.popup_issued_coupon against root. With attachToRoot true the new views are
    // added to root; with false, root only supplies layout parameters.
    return (PopupIssuedCouponBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_issued_coupon, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PopupIssuedCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the Object overload with a null component, so the layout is inflated with no
    // parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PopupIssuedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PopupIssuedCouponBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_issued_coupon, null, false, _bindingComponent);
  }

  @NonNull
  public static PopupIssuedCouponBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static PopupIssuedCouponBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (PopupIssuedCouponBinding)bind(_bindingComponent, view, R.layout.popup_issued_coupon);
  }
}
