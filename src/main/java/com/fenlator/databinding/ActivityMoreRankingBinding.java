/*
 * Holds typed references to the more-ranking screen's views: a plain View, a RecyclerView, the
 * menu bar and a TabLayout. The inflate overloads inflate R.layout.activity_more_ranking through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing tree. Overloads without
 * a component forward DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
 * Binding for activity_more_ranking: one final field per view with an id that the code reads.
 */
public abstract class ActivityMoreRankingBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View moreEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView moreList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView moreMenu;

  @NonNull
  public final com.google.android.material.tabs.TabLayout topTab;

  /**
   * Receives the views that the concrete subclass found. The subclass passes 0 for
   * _localFieldCount because it observes no fields.
   */
  public ActivityMoreRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View moreEmpty,
      androidx.recyclerview.widget.RecyclerView moreList,
      com.fenlator.widget.view.MenuBarView moreMenu,
      com.google.android.material.tabs.TabLayout topTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreEmpty = moreEmpty;
    this.moreList = moreList;
    this.moreMenu = moreMenu;
    this.topTab = topTab;
  }

  /**
   * A non-null root with attachToRoot false only provides layout parameters for the inflated root.
   */
  @NonNull
  public static ActivityMoreRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoreRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreRankingBinding>inflateInternal(inflater, R.layout.activity_more_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoreRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoreRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the tree stays detached until the caller adds it.
    return ViewDataBinding.<ActivityMoreRankingBinding>inflateInternal(inflater, R.layout.activity_more_ranking, null, false, component);
  }

  public static ActivityMoreRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMoreRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to create, which is what makes this
    // cast hold.
    return (ActivityMoreRankingBinding)bind(component, view, R.layout.activity_more_ranking);
  }
}
