/*
 * Holds direct references to twelve id'd views of the fragment_search layout under its
 * LinearLayout root, built either by inflating that layout or by binding a view that is already
 * inflated. Both inflate overloads end in bind. bind looks up each id in a fixed order, then
 * either returns a binding that holds every view or throws an exception naming the first id it
 * could not find. The fields are final and set once in the constructor, so a binding keeps the
 * views found at bind time and never looks them up again.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlator.R;

/**
 * View binding for fragment_search: the root and one field per view with an id that the code reads.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The inflated root itself. getRoot and getA both return it, and bind casts the view it is given
   * to this type.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnSearch;

  @NonNull
  public final com.zhy.view.flowlayout.TagFlowLayout flowHistory;

  @NonNull
  public final com.zhy.view.flowlayout.TagFlowLayout flowHot;

  @NonNull
  public final com.fenlator.common.unit.GuessYouLikeUnit guessYouLike;

  @NonNull
  public final android.widget.FrameLayout layoutSearchHome;

  @NonNull
  public final android.widget.FrameLayout layoutSearchResult;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSeek;

  /**
   * seekError, seekLoading and seekNoResult are typed as plain View, so callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final android.view.View seekError;

  @NonNull
  public final android.view.View seekLoading;

  @NonNull
  public final android.view.View seekNoResult;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Private: instances come only from bind, which passes the found views in field order.
   */
  private FragmentSearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnSearch, @NonNull com.zhy.view.flowlayout.TagFlowLayout flowHistory, @NonNull com.zhy.view.flowlayout.TagFlowLayout flowHot, @NonNull com.fenlator.common.unit.GuessYouLikeUnit guessYouLike, @NonNull android.widget.FrameLayout layoutSearchHome, @NonNull android.widget.FrameLayout layoutSearchResult, @NonNull androidx.recyclerview.widget.RecyclerView rvSeek, @NonNull android.view.View seekError, @NonNull android.view.View seekLoading, @NonNull android.view.View seekNoResult, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.flowHistory = flowHistory;
    this.flowHot = flowHot;
    this.guessYouLike = guessYouLike;
    this.layoutSearchHome = layoutSearchHome;
    this.layoutSearchResult = layoutSearchResult;
    this.rvSeek = rvSeek;
    this.seekError = seekError;
    this.seekLoading = seekLoading;
    this.seekNoResult = seekNoResult;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // leaving the add to the next step. parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path serves inflate and direct bind, so a layout missing an id fails the
    // same way in both.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labelled block
    // leaves id holding the first id that was not found, and later ids are never searched. For
    // example, if flow_hot is missing, btn_search and flow_history are found, the break happens at
    // flow_hot, and the message names flow_hot.
    missingId: {
      id = R.id.btn_search;
      // findChildViewById returns null when no view with this id lies under rootView. If a view is
      // found but is of another type, the assignment to the declared type throws
      // ClassCastException.
      android.widget.TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.flow_history;
      com.zhy.view.flowlayout.TagFlowLayout flowHistory = ViewBindings.findChildViewById(rootView, id);
      if (flowHistory == null) {
        break missingId;
      }

      id = R.id.flow_hot;
      com.zhy.view.flowlayout.TagFlowLayout flowHot = ViewBindings.findChildViewById(rootView, id);
      if (flowHot == null) {
        break missingId;
      }

      id = R.id.guess_you_like;
      com.fenlator.common.unit.GuessYouLikeUnit guessYouLike = ViewBindings.findChildViewById(rootView, id);
      if (guessYouLike == null) {
        break missingId;
      }

      id = R.id.layout_search_home;
      android.widget.FrameLayout layoutSearchHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHome == null) {
        break missingId;
      }

      id = R.id.layout_search_result;
      android.widget.FrameLayout layoutSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResult == null) {
        break missingId;
      }

      id = R.id.rv_seek;
      androidx.recyclerview.widget.RecyclerView rvSeek = ViewBindings.findChildViewById(rootView, id);
      if (rvSeek == null) {
        break missingId;
      }

      id = R.id.seek_error;
      android.view.View seekError = ViewBindings.findChildViewById(rootView, id);
      if (seekError == null) {
        break missingId;
      }

      id = R.id.seek_loading;
      android.view.View seekLoading = ViewBindings.findChildViewById(rootView, id);
      if (seekLoading == null) {
        break missingId;
      }

      id = R.id.seek_no_result;
      android.view.View seekNoResult = ViewBindings.findChildViewById(rootView, id);
      if (seekNoResult == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentSearchBinding((android.widget.LinearLayout) rootView, btnSearch, flowHistory, flowHot, guessYouLike, layoutSearchHome, layoutSearchResult, rvSeek, seekError, seekLoading, seekNoResult, tabLayout, viewPager);
    }
    // getResourceName gives the qualified package:type/entry name, such as
    // com.fenlator:id/flow_hot, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The root, under which the result area's history container is looked up by its tag. */
  @NonNull
  public android.widget.LinearLayout getA() {
    return rootView;
  }

  /** The discovery area's history tags. */
  @NonNull
  public com.zhy.view.flowlayout.TagFlowLayout getC() {
    return flowHistory;
  }
}
