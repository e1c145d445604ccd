/*
 * Gives typed access to the item_filter_row layout: a root LinearLayout, a LinearLayout container
 * and a TextView. inflate builds the layout unattached and passes it to bind, which finds the two
 * children by id and throws naming the first one that is missing.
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
 * View binding for item_filter_row: the root and one field per view with an id that the code reads.
 */
public final class ItemFilterRowBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout filtersContainer;

  @NonNull
  public final android.widget.TextView groupName;

  private ItemFilterRowBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout filtersContainer, @NonNull android.widget.TextView groupName) {
    this.rootView = rootView;
    this.filtersContainer = filtersContainer;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout params here, and when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.item_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // filters_container is checked first, so if both ids are absent the message names
      // filters_container.
      id = R.id.filters_container;
      android.widget.LinearLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.group_name;
      android.widget.TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ItemFilterRowBinding((android.widget.LinearLayout) rootView, filtersContainer, groupName);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
