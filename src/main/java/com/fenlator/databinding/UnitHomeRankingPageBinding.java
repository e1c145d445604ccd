/*
 * Gives typed access to the ranking_page_main view of unit_home_ranking_page, and builds the
 * binding by inflating that layout or by binding a view already inflated from it. The overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * deprecated overloads. Those pass R.layout.unit_home_ranking_page to the ViewDataBinding base.
 * The concrete subclass maps the view tree and fills the one field through the constructor.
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
 * Binding for unit_home_ranking_page: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeRankingPageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rankingPageMain;

  /**
   * The field is final, so the FrameLayout a subclass passes here is the one callers see for the
   * binding's whole lifetime.
   */
  public UnitHomeRankingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rankingPageMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankingPageMain = rankingPageMain;
  }

  @NonNull
  public static UnitHomeRankingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned view is not added
    // to it.
    return ViewDataBinding.<UnitHomeRankingPageBinding>inflateInternal(inflater, R.layout.unit_home_ranking_page, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeRankingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UnitHomeRankingPageBinding>inflateInternal(inflater, R.layout.unit_home_ranking_page, null, false, component);
  }

  public static UnitHomeRankingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeRankingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding to create for the view, and the result is cast to
    // this type.
    return (UnitHomeRankingPageBinding)bind(component, view, R.layout.unit_home_ranking_page);
  }
}
