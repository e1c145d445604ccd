/*
 * Declares the public view fields of the fragment_waqu_v2_category layout on top of the data
 * binding base class, plus the static entry points that produce a binding for it. Construction is
 * left to a subclass that passes the views in. The inflate overloads and bind delegate to
 * ViewDataBinding, which inflates or binds the layout by its resource id and returns the binding
 * typed as this class. The forms without a component use DataBindingUtil's default component,
 * while the deprecated forms take one explicitly.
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
 * Binding for fragment_waqu_v2_category: one final field per view with an id that the code reads.
 */
public abstract class FragmentWaquV2CategoryBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView classedList;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout classedRefresh;

  @NonNull
  public final androidx.core.widget.NestedScrollView classedScroll;

  @NonNull
  public final com.google.android.material.tabs.TabLayout classedTab;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView classedTag;

  /**
   * An included layout's binding rather than a view; it is a ViewDataBinding with its own pending
   * bindings and lifecycle owner.
   */
  @NonNull
  public final com.fenlator.databinding.UnitWaquV2CategoryFiltersBinding classedUnit;

  @NonNull
  public final android.widget.FrameLayout classedUp;

  @NonNull
  public final com.fenlator.common.unit.CommentContentUnit comicContent;

  @NonNull
  public final com.fenlator.common.unit.GuessYouLikeUnit comicInfoGuess;

  @NonNull
  public final android.widget.FrameLayout comicInfoScroll;

  /**
   * _localFieldCount tells the base class how many observable slots to track. The views are stored
   * as given, with no null check here.
   */
  public FragmentWaquV2CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView classedList,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout classedRefresh,
      androidx.core.widget.NestedScrollView classedScroll,
      com.google.android.material.tabs.TabLayout classedTab,
      androidx.recyclerview.widget.RecyclerView classedTag,
      com.fenlator.databinding.UnitWaquV2CategoryFiltersBinding classedUnit,
      android.widget.FrameLayout classedUp,
      com.fenlator.common.unit.CommentContentUnit comicContent,
      com.fenlator.common.unit.GuessYouLikeUnit comicInfoGuess,
      android.widget.FrameLayout comicInfoScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classedList = classedList;
    this.classedRefresh = classedRefresh;
    this.classedScroll = classedScroll;
    this.classedTab = classedTab;
    this.classedTag = classedTag;
    this.classedUnit = classedUnit;
    this.classedUp = classedUp;
    this.comicContent = comicContent;
    this.comicInfoGuess = comicInfoGuess;
    this.comicInfoScroll = comicInfoScroll;
  }

  @NonNull
  public static FragmentWaquV2CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component first, then takes the deprecated path with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding for it. root supplies layout
    // params and, when attachToRoot is true, becomes the parent.
    return ViewDataBinding.<FragmentWaquV2CategoryBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaquV2CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, as with the one-argument inflate.
    return ViewDataBinding.<FragmentWaquV2CategoryBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_category, null, false, component);
  }

  public static FragmentWaquV2CategoryBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaquV2CategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the base class binds view as fragment_waqu_v2_category; the cast
    // narrows its ViewDataBinding result.
    return (FragmentWaquV2CategoryBinding)bind(component, view, R.layout.fragment_waqu_v2_category);
  }
}
