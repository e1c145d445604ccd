/*
 * Typed view handle for activity_buy_vip, holding fourteen views: a BannerViewPager, a TabLayout,
 * three RecyclerViews, five TextViews, three image views of two classes and one plain View. The
 * constructor only stores the views it is handed. The static inflate and bind overloads route
 * through ViewDataBinding for this layout and return the concrete binding with every field set.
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
 * Binding for activity_buy_vip: one final field per view with an id that the code reads.
 */
public abstract class ActivityBuyVipBinding extends ViewDataBinding {
  @NonNull
  public final com.zhpan.bannerview.BannerViewPager vipBanner;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView vipChannel;

  @NonNull
  public final android.widget.ImageView vipClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView vipCouponList;

  @NonNull
  public final android.widget.TextView vipCouponName;

  @NonNull
  public final android.widget.TextView vipCouponPrice;

  @NonNull
  public final android.widget.TextView vipCouponTimer;

  /**
   * vipCover is a plain android.widget.ImageView, while vipCoverImage below is the app's own
   * com.fenlator.widget.view.ImageView; a cast from one type to the other fails.
   */
  @NonNull
  public final android.widget.ImageView vipCover;

  @NonNull
  public final com.fenlator.widget.view.ImageView vipCoverImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView vipGoods;

  @NonNull
  public final android.widget.TextView vipReduction;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field without a cast.
   */
  @NonNull
  public final android.view.View vipService;

  @NonNull
  public final android.widget.TextView vipSubmit;

  @NonNull
  public final com.google.android.material.tabs.TabLayout vipTab;

  /**
   * The concrete class passes bindings[1] through bindings[14] in exactly this order; swapping two
   * parameters of the same type, such as two TextViews, would still compile but put each view in
   * the wrong field.
   */
  public ActivityBuyVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zhpan.bannerview.BannerViewPager vipBanner,
      androidx.recyclerview.widget.RecyclerView vipChannel,
      android.widget.ImageView vipClose,
      androidx.recyclerview.widget.RecyclerView vipCouponList,
      android.widget.TextView vipCouponName,
      android.widget.TextView vipCouponPrice,
      android.widget.TextView vipCouponTimer,
      android.widget.ImageView vipCover,
      com.fenlator.widget.view.ImageView vipCoverImage,
      androidx.recyclerview.widget.RecyclerView vipGoods,
      android.widget.TextView vipReduction,
      android.view.View vipService,
      android.widget.TextView vipSubmit,
      com.google.android.material.tabs.TabLayout vipTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipBanner = vipBanner;
    this.vipChannel = vipChannel;
    this.vipClose = vipClose;
    this.vipCouponList = vipCouponList;
    this.vipCouponName = vipCouponName;
    this.vipCouponPrice = vipCouponPrice;
    this.vipCouponTimer = vipCouponTimer;
    this.vipCover = vipCover;
    this.vipCoverImage = vipCoverImage;
    this.vipGoods = vipGoods;
    this.vipReduction = vipReduction;
    this.vipService = vipService;
    this.vipSubmit = vipSubmit;
    this.vipTab = vipTab;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, or null unless one was set; with attachToRoot true
    // the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBuyVipBinding>inflateInternal(inflater, R.layout.activity_buy_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root to a container.
    return ViewDataBinding.<ActivityBuyVipBinding>inflateInternal(inflater, R.layout.activity_buy_vip, null, false, component);
  }

  public static ActivityBuyVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyVipBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_buy_vip layout; the library picks the binding
    // by that layout id, and the cast narrows its result.
    return (ActivityBuyVipBinding)bind(component, view, R.layout.activity_buy_vip);
  }
}
