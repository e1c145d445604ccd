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
 * Binding for unit_home_ranking: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeRankingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 rankingPage;

  @NonNull
  public final com.google.android.material.tabs.TabLayout rankingTab;

  public UnitHomeRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager2.widget.ViewPager2 rankingPage,
      com.google.android.material.tabs.TabLayout rankingTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankingPage = rankingPage;
    this.rankingTab = rankingTab;
  }

  @NonNull
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UnitHomeRankingBinding>inflateInternal(inflater, R.layout.unit_home_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UnitHomeRankingBinding>inflateInternal(inflater, R.layout.unit_home_ranking, null, false, component);
  }

  public static UnitHomeRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeRankingBinding bind(@NonNull View view, @Nullable Object component) {
    return (UnitHomeRankingBinding)bind(component, view, R.layout.unit_home_ranking);
  }
}
