/*
 * Wraps an item_category_label view tree as a LinearLayout root plus three child views looked up
 * by id. inflate inflates the layout without attaching it, optionally adds it to the parent, then
 * calls bind. bind looks up each id in turn and builds the binding only if all three are found;
 * the first absent id stops the search and its resource name goes into a NullPointerException.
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
 * View binding for item_category_label: the root and one field per view with an id that the code reads.
 */
public final class ItemCategoryLabelBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvCategoryName;

  @NonNull
  public final android.widget.TextView tvSubcategoryCount;

  @NonNull
  public final android.view.View vCategoryBackground;

  private ItemCategoryLabelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvCategoryName, @NonNull android.widget.TextView tvSubcategoryCount, @NonNull android.view.View vCategoryBackground) {
    this.rootView = rootView;
    this.tvCategoryName = tvCategoryName;
    this.tvSubcategoryCount = tvSubcategoryCount;
    this.vCategoryBackground = vCategoryBackground;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false, so bind receives the layout's own root rather than the
    // parent; attaching is done separately below. When attachToParent is true, parent must not be
    // null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_category_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryLabelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still holds
    // the id that was missing.
    missingId: {
      id = R.id.tv_category_name;
      android.widget.TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_subcategory_count;
      android.widget.TextView tvSubcategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcategoryCount == null) {
        break missingId;
      }

      id = R.id.v_category_background;
      android.view.View vCategoryBackground = ViewBindings.findChildViewById(rootView, id);
      if (vCategoryBackground == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemCategoryLabelBinding((android.widget.LinearLayout) rootView, tvCategoryName, tvSubcategoryCount, vCategoryBackground);
    }
    // Reached only by a break. For example, if tv_subcategory_count is absent, id holds
    // R.id.tv_subcategory_count and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
