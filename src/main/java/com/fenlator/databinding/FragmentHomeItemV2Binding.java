/*
 * Abstract data binding for the home item v2 layout, exposing seven views that the generated
 * subclass passes into the constructor. The inflate and bind factories hand this layout's id to
 * the library's inflateInternal or bind, and the library creates the concrete subclass. The
 * overloads without a component argument substitute DataBindingUtil's default component.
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
 * Binding for fragment_home_item_v2: one final field per view with an id that the code reads.
 */
public abstract class FragmentHomeItemV2Binding extends ViewDataBinding {
  @NonNull
  public final com.zhpan.bannerview.BannerViewPager homeBanner;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeRefresh;

  @NonNull
  public final com.fenlator.widget.view.NestNestedScrollView homeScroll;

  @NonNull
  public final android.widget.TextView homeTips;

  /**
   * homeTipsClick and homeUp are typed only as View, so click handling is the most they offer
   * without a cast.
   */
  @NonNull
  public final android.view.View homeTipsClick;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView homeUnit;

  @NonNull
  public final android.view.View homeUp;

  /**
   * The generated subclass passes 0 for _localFieldCount, because it observes no fields for this
   * layout.
   */
  public FragmentHomeItemV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zhpan.bannerview.BannerViewPager homeBanner,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeRefresh,
      com.fenlator.widget.view.NestNestedScrollView homeScroll,
      android.widget.TextView homeTips,
      android.view.View homeTipsClick,
      androidx.recyclerview.widget.RecyclerView homeUnit,
      android.view.View homeUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBanner = homeBanner;
    this.homeRefresh = homeRefresh;
    this.homeScroll = homeScroll;
    this.homeTips = homeTips;
    this.homeTipsClick = homeTipsClick;
    this.homeUnit = homeUnit;
    this.homeUp = homeUp;
  }

  @NonNull
  public static FragmentHomeItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards to the deprecated overload; the root is attached
    // to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home_item_v2 and returns the binding the library built for
    // that layout id, typed by the explicit type argument.
    return ViewDataBinding.<FragmentHomeItemV2Binding>inflateInternal(inflater, R.layout.fragment_home_item_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the inflated root has no parent layout params until the
    // caller adds it.
    return ViewDataBinding.<FragmentHomeItemV2Binding>inflateInternal(inflater, R.layout.fragment_home_item_v2, null, false, component);
  }

  public static FragmentHomeItemV2Binding bind(@NonNull View view) {
    // For a view that was already inflated from this layout; forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeItemV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id is what makes the library build this binding type, and the cast
    // narrows the general ViewDataBinding result.
    return (FragmentHomeItemV2Binding)bind(component, view, R.layout.fragment_home_item_v2);
  }
}
