/*
 * Gives typed access to the banner pager of the unit_banner_min layout and creates instances by
 * inflating that layout or binding a view already inflated from it. Overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the overload that takes one,
 * which passes the layout id to ViewDataBinding. The subclass finds the pager and passes it to the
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
 * Binding for unit_banner_min: one final field per view with an id that the code reads.
 */
public abstract class UnitBannerMinBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; non-null is declared, not checked.
   */
  @NonNull
  public final com.zhpan.bannerview.BannerViewPager minBanner;

  public UnitBannerMinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zhpan.bannerview.BannerViewPager minBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minBanner = minBanner;
  }

  @NonNull
  public static UnitBannerMinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitBannerMinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only lends layout params; with true the inflated
    // view is added to it.
    return ViewDataBinding.<UnitBannerMinBinding>inflateInternal(inflater, R.layout.unit_banner_min, root, attachToRoot, component);
  }

  @NonNull
  public static UnitBannerMinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitBannerMinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UnitBannerMinBinding>inflateInternal(inflater, R.layout.unit_banner_min, null, false, component);
  }

  public static UnitBannerMinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitBannerMinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from unit_banner_min.
    return (UnitBannerMinBinding)bind(component, view, R.layout.unit_banner_min);
  }
}
