/*
 * Wraps an inflated fragment_category layout: a LinearLayout root and eight views found under it
 * by id, among them three TextView buttons, a search TextView, a TabLayout, a ViewPager2, a
 * NestedScrollView and an MVPager2. The inflate overloads parse the layout and pass its root to
 * bind. bind looks up each id in a fixed order and either builds the binding with all eight views
 * or throws, naming the first id it could not find.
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
 * View binding for fragment_category: the root and one field per view with an id that the code reads.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView leftButton;

  @NonNull
  public final android.widget.TextView middleButton;

  @NonNull
  public final android.widget.TextView rightButton;

  @NonNull
  public final android.widget.TextView searchEditText;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final androidx.core.widget.NestedScrollView contentScroll;

  @NonNull
  public final com.bl.lib.viewpager2.MVPager2 pager;

  /**
   * Private, so bind is the only way to build an instance, and every looked-up field has passed a
   * null check first.
   */
  private FragmentCategoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView leftButton, @NonNull android.widget.TextView middleButton, @NonNull android.widget.TextView rightButton, @NonNull android.widget.TextView searchEditText, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull androidx.core.widget.NestedScrollView contentScroll, @NonNull com.bl.lib.viewpager2.MVPager2 pager) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.middleButton = middleButton;
    this.rightButton = rightButton;
    this.searchEditText = searchEditText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.contentScroll = contentScroll;
    this.pager = pager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, so bind gets the
    // LinearLayout. parent, when given, still supplies layout params. Attaching is done separately
    // below, where a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A break leaves this labeled block and skips the return, landing on the throw after it.
    missingId: {
      id = R.id.left_button;
      // findChildViewById searches the children of rootView and their descendants. A match of
      // another class fails this assignment with ClassCastException rather than returning null.
      android.widget.TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.middle_button;
      android.widget.TextView middleButton = ViewBindings.findChildViewById(rootView, id);
      if (middleButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      android.widget.TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      android.widget.TextView searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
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

      id = R.id.content_scroll;
      androidx.core.widget.NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.pager;
      com.bl.lib.viewpager2.MVPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentCategoryBinding((android.widget.LinearLayout) rootView, leftButton, middleButton, rightButton, searchEditText, tabLayout, viewPager, contentScroll, pager);
    }
    // getResourceName gives the package:type/entry form of the id, for example a name ending in
    // id/pager when the pager lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
