/*
 * Holds the eight id'd TextViews of the adapter_coupon layout in final fields, filled once by the
 * constructor from views a subclass has already found. inflate builds a new tree from
 * R.layout.adapter_coupon, and bind wraps an existing tree. The short overloads supply
 * DataBindingUtil.getDefaultComponent() before calling the deprecated ones that name the layout.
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
 * Binding for adapter_coupon: one final field per view with an id that the code reads.
 */
public abstract class AdapterCouponBinding extends ViewDataBinding {
  /**
   * Every field is a TextView, so any text or style change happens through these references.
   */
  @NonNull
  public final android.widget.TextView couponDesc;

  @NonNull
  public final android.widget.TextView couponLows;

  @NonNull
  public final android.widget.TextView couponName;

  @NonNull
  public final android.widget.TextView couponPrice;

  @NonNull
  public final android.widget.TextView couponTime;

  @NonNull
  public final android.widget.TextView couponType;

  @NonNull
  public final android.widget.TextView couponUnit;

  @NonNull
  public final android.widget.TextView couponUse;

  /**
   * All eight view parameters share the TextView type, so their order is the only link to the
   * subclass's positional arguments. Swapping two would compile and silently bind the wrong views,
   * for example showing the price in couponName.
   */
  public AdapterCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView couponDesc,
      android.widget.TextView couponLows,
      android.widget.TextView couponName,
      android.widget.TextView couponPrice,
      android.widget.TextView couponTime,
      android.widget.TextView couponType,
      android.widget.TextView couponUnit,
      android.widget.TextView couponUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponDesc = couponDesc;
    this.couponLows = couponLows;
    this.couponName = couponName;
    this.couponPrice = couponPrice;
    this.couponTime = couponTime;
    this.couponType = couponType;
    this.couponUnit = couponUnit;
    this.couponUse = couponUse;
  }

  @NonNull
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false keeps the view detached; root then only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCouponBinding>inflateInternal(inflater, R.layout.adapter_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes wait until the view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterCouponBinding>inflateInternal(inflater, R.layout.adapter_coupon, null, false, component);
  }

  public static AdapterCouponBinding bind(@NonNull View view) {
    // Wraps a tree that was already inflated from adapter_coupon.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id determines which binding class comes back, which lets the cast succeed.
    return (AdapterCouponBinding)bind(component, view, R.layout.adapter_coupon);
  }
}
