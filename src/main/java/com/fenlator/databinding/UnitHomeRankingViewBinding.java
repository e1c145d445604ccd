/*
 * Exposes the six id-bearing views of unit_home_ranking_view as public final fields, and offers
 * static factories that inflate that layout or bind a view already inflated from it. The overloads
 * without a component use DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those pass R.layout.unit_home_ranking_view to the ViewDataBinding base. The fields
 * are set once, in constructor order, by the subclass that maps the view tree.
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
 * Binding for unit_home_ranking_view: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeRankingViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText barrageInput;

  /**
   * Declared with the project's own ImageView class rather than the platform ImageView used by
   * rankingTag. The view under cover_image must therefore be of that class, or the subclass's cast
   * fails with ClassCastException.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView coverImage;

  @NonNull
  public final android.widget.ImageView rankingTag;

  @NonNull
  public final android.widget.TextView rankingTitle;

  @NonNull
  public final android.widget.TextView rankingUpdate;

  @NonNull
  public final android.widget.FrameLayout rankingView;

  /**
   * A subclass passes bindings slots 1 to 6 in this order, matching the ids barrage_input through
   * ranking_view. Swapping two parameters of the same type, such as rankingTitle and
   * rankingUpdate, would still compile but bind the wrong views.
   */
  public UnitHomeRankingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText barrageInput,
      com.fenlator.widget.view.ImageView coverImage,
      android.widget.ImageView rankingTag,
      android.widget.TextView rankingTitle,
      android.widget.TextView rankingUpdate,
      android.widget.FrameLayout rankingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrageInput = barrageInput;
    this.coverImage = coverImage;
    this.rankingTag = rankingTag;
    this.rankingTitle = rankingTitle;
    this.rankingUpdate = rankingUpdate;
    this.rankingView = rankingView;
  }

  @NonNull
  public static UnitHomeRankingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout params and the inflated view is returned
    // without being added to it.
    return ViewDataBinding.<UnitHomeRankingViewBinding>inflateInternal(inflater, R.layout.unit_home_ranking_view, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeRankingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout's top view gets no parent layout params.
    return ViewDataBinding.<UnitHomeRankingViewBinding>inflateInternal(inflater, R.layout.unit_home_ranking_view, null, false, component);
  }

  public static UnitHomeRankingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeRankingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type relies on the layout id selecting a binding of this class for the
    // given view.
    return (UnitHomeRankingViewBinding)bind(component, view, R.layout.unit_home_ranking_view);
  }
}
