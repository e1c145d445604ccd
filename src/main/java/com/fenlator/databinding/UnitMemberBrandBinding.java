/*
 * Exposes the five id-bearing views of unit_member_brand as public final fields, and builds the
 * binding by inflating that layout or by binding an already inflated view. Overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated ones. Those
 * give R.layout.unit_member_brand to the ViewDataBinding base. A subclass passes the views to the
 * constructor in one fixed order.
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
 * Binding for unit_member_brand: one final field per view with an id that the code reads.
 */
public abstract class UnitMemberBrandBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so any view class under unit_click passes the subclass's cast, and only
   * View methods are available without a further cast.
   */
  @NonNull
  public final android.view.View unitClick;

  @NonNull
  public final android.widget.TextView unitClickText;

  /**
   * Like unitClick, this field is a plain View rather than a specific widget.
   */
  @NonNull
  public final android.view.View unitMark;

  @NonNull
  public final android.widget.TextView unitMarkTime;

  @NonNull
  public final android.widget.TextView unitMarkTips;

  /**
   * A subclass passes bindings slots 1 to 5 in this order. unitClick and unitMark are both View,
   * and the three TextViews share one type, so swapping within either group would compile but bind
   * the wrong views.
   */
  public UnitMemberBrandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View unitClick,
      android.widget.TextView unitClickText,
      android.view.View unitMark,
      android.widget.TextView unitMarkTime,
      android.widget.TextView unitMarkTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unitClick = unitClick;
    this.unitClickText = unitClickText;
    this.unitMark = unitMark;
    this.unitMarkTime = unitMarkTime;
    this.unitMarkTips = unitMarkTips;
  }

  @NonNull
  public static UnitMemberBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitMemberBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the returned view is left
    // unattached.
    return ViewDataBinding.<UnitMemberBrandBinding>inflateInternal(inflater, R.layout.unit_member_brand, root, attachToRoot, component);
  }

  @NonNull
  public static UnitMemberBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitMemberBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is supplied, so the top view is inflated without parent layout params.
    return ViewDataBinding.<UnitMemberBrandBinding>inflateInternal(inflater, R.layout.unit_member_brand, null, false, component);
  }

  public static UnitMemberBrandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitMemberBrandBinding bind(@NonNull View view, @Nullable Object component) {
    return (UnitMemberBrandBinding)bind(component, view, R.layout.unit_member_brand);
  }
}
