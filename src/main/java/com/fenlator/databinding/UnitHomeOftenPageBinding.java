/*
 * Exposes the unit_home_often_page layout as a typed holder for its ViewPager. The inflate and
 * bind methods hand the layout id to ViewDataBinding, and it creates the concrete binding. That
 * binding's constructor passes the pager here, where it is kept as a public final field. Callers
 * configure paging through that field, for example by setting an adapter.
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
 * Binding for unit_home_often_page: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeOftenPageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager oftenPage;

  /**
   * Stores the pager the subclass cast from slot 1. The local field count is passed unchanged to
   * ViewDataBinding.
   */
  public UnitHomeOftenPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager.widget.ViewPager oftenPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oftenPage = oftenPage;
  }

  @NonNull
  public static UnitHomeOftenPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil was given one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeOftenPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root provides layout params. When attachToRoot is true, the inflated view is also added to
    // root.
    return ViewDataBinding.<UnitHomeOftenPageBinding>inflateInternal(inflater, R.layout.unit_home_often_page, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeOftenPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeOftenPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned view is detached and has no parent layout params.
    return ViewDataBinding.<UnitHomeOftenPageBinding>inflateInternal(inflater, R.layout.unit_home_often_page, null, false, component);
  }

  public static UnitHomeOftenPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeOftenPageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated unit_home_often_page layout, because the cast relies on
    // the binding made for that id.
    return (UnitHomeOftenPageBinding)bind(component, view, R.layout.unit_home_often_page);
  }
}
