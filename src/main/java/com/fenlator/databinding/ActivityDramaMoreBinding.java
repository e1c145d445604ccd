/*
 * Holds typed references to the banner pager, list, menu bar, scroll container and the moreUp view
 * of activity_drama_more, and offers factory methods that create such a binding. Inflate overloads
 * reach ViewDataBinding.inflateInternal with the layout id, and bind overloads reach
 * ViewDataBinding.bind. The ones without a component pass DataBindingUtil's default. The five
 * fields are final and assigned only in the constructor.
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
 * Binding for activity_drama_more: one final field per view with an id that the code reads.
 */
public abstract class ActivityDramaMoreBinding extends ViewDataBinding {
  @NonNull
  public final com.zhpan.bannerview.BannerViewPager moreBanner;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView moreList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView moreMenu;

  @NonNull
  public final androidx.core.widget.NestedScrollView moreScroll;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final android.view.View moreUp;

  /**
   * The five views arrive in the order of slots 1 to 5 in ActivityDramaMoreBindingImpl.
   */
  public ActivityDramaMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zhpan.bannerview.BannerViewPager moreBanner,
      androidx.recyclerview.widget.RecyclerView moreList,
      com.fenlator.widget.view.MenuBarView moreMenu,
      androidx.core.widget.NestedScrollView moreScroll,
      android.view.View moreUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreBanner = moreBanner;
    this.moreList = moreList;
    this.moreMenu = moreMenu;
    this.moreScroll = moreScroll;
    this.moreUp = moreUp;
  }

  @NonNull
  public static ActivityDramaMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDramaMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may give the new view its layout parameters even when attachToRoot is false.
    return ViewDataBinding.<ActivityDramaMoreBinding>inflateInternal(inflater, R.layout.activity_drama_more, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDramaMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDramaMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root comes back detached.
    return ViewDataBinding.<ActivityDramaMoreBinding>inflateInternal(inflater, R.layout.activity_drama_more, null, false, component);
  }

  public static ActivityDramaMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDramaMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDramaMoreBinding)bind(component, view, R.layout.activity_drama_more);
  }
}
