/*
 * Wraps an inflated fragment_category_child layout: a LinearLayout root, a RecyclerView of
 * filters, a LinearLayout of tags, a HorizontalScrollView and a ViewPager2. bind looks up four ids
 * in order and throws, naming the first id it could not find, unless all four are present. Three
 * accessors at the end return existing fields under other names, and two of them return the same
 * HorizontalScrollView.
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
 * View binding for fragment_category_child: the root and one field per view with an id that the code reads.
 */
public final class FragmentCategoryChildBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView filterRow;

  /**
   * Named tabLayout here but filled from the view with id category_tags, and typed LinearLayout
   * rather than a tab widget.
   */
  @NonNull
  public final android.widget.LinearLayout tabLayout;

  @NonNull
  public final android.widget.HorizontalScrollView tabScrollView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  private FragmentCategoryChildBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView filterRow, @NonNull android.widget.LinearLayout tabLayout, @NonNull android.widget.HorizontalScrollView tabScrollView, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.filterRow = filterRow;
    this.tabLayout = tabLayout;
    this.tabScrollView = tabScrollView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. Adding it to parent happens
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_category_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryChildBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the exception names the missing one.
    int id;
    missingId: {
      id = R.id.filter_row;
      androidx.recyclerview.widget.RecyclerView filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      // The id differs from the field name, so renaming the layout id means changing this line,
      // not the field.
      id = R.id.category_tags;
      android.widget.LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_scroll_view;
      android.widget.HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      // Same id name as in the category and player layouts. The search stays under this rootView,
      // so only this layout's view is found.
      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCategoryChildBinding((android.widget.LinearLayout) rootView, filterRow, tabLayout, tabScrollView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The scroll view of the tab row (the same view as tabScrollView). */
  @NonNull
  public android.widget.HorizontalScrollView getTabScroll() {
    return tabScrollView;
  }

  /** The list of filter rows (the same view as filterRow). */
  @NonNull
  public androidx.recyclerview.widget.RecyclerView getRecyclerView() {
    return filterRow;
  }

  /** The scroll view of the tab row, which goes with the filter rows when they collapse (the same view as tabScrollView). */
  @NonNull
  public android.widget.HorizontalScrollView getFilterScroll() {
    // Same object as getTabScroll returns, so a scroll or visibility change made through one shows
    // through the other.
    return tabScrollView;
  }
}
