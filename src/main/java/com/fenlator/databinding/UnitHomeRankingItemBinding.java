/*
 * Exposes the unit_home_ranking_item layout as a typed holder for three views. These are a
 * background image from the app's own ImageView class, a FrameLayout, and a LinearLayout that is
 * the layout's root. The inflate and bind methods hand the layout id to ViewDataBinding, which
 * creates the concrete binding. That binding's constructor passes the views here, where they are
 * kept as public final fields.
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
 * Binding for unit_home_ranking_item: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeRankingItemBinding extends ViewDataBinding {
  @NonNull
  public final com.fenlator.widget.view.ImageView rankingItemBack;

  @NonNull
  public final android.widget.FrameLayout rankingItemMain;

  /**
   * This holds the same LinearLayout as the binding's root, because the subclass fills it from
   * slot 0, not from an id'd slot.
   */
  @NonNull
  public final android.widget.LinearLayout rankingMain;

  /**
   * Views arrive in the order rankingItemBack, rankingItemMain, rankingMain, which the subclass
   * takes from slots 1, 2 and 0. The local field count goes to ViewDataBinding unchanged.
   */
  public UnitHomeRankingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView rankingItemBack,
      android.widget.FrameLayout rankingItemMain,
      android.widget.LinearLayout rankingMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankingItemBack = rankingItemBack;
    this.rankingItemMain = rankingItemMain;
    this.rankingMain = rankingMain;
  }

  @NonNull
  public static UnitHomeRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root provides layout params for the new view. When attachToRoot is true, root also becomes
    // its parent.
    return ViewDataBinding.<UnitHomeRankingItemBinding>inflateInternal(inflater, R.layout.unit_home_ranking_item, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is returned detached and without parent layout params.
    return ViewDataBinding.<UnitHomeRankingItemBinding>inflateInternal(inflater, R.layout.unit_home_ranking_item, null, false, component);
  }

  public static UnitHomeRankingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeRankingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires the root of an inflated unit_home_ranking_item layout. The cast assumes the binding
    // made for that layout id.
    return (UnitHomeRankingItemBinding)bind(component, view, R.layout.unit_home_ranking_item);
  }
}
