/*
 * Binds an inflated fragment_current_playlist tree and holds references to its header and status
 * texts, status icon, action view, chip group, scroll view and RecyclerView. A caller gets an
 * instance from inflate, which inflates and then delegates to bind, or from bind on an existing
 * root. bind checks seven ids in a fixed order and either returns a binding with every view found
 * or throws.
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
 * View binding for fragment_current_playlist: the root and one field per view with an id that the code reads.
 */
public final class FragmentCurrentPlaylistBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView actionButton;

  /**
   * chipGroup and chipScroll are looked up independently by id; bind does not check how they are
   * nested.
   */
  @NonNull
  public final com.google.android.material.chip.ChipGroup chipGroup;

  @NonNull
  public final androidx.core.widget.NestedScrollView chipScroll;

  @NonNull
  public final android.widget.TextView headerText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ImageView statusIcon;

  @NonNull
  public final android.widget.TextView statusText;

  private FragmentCurrentPlaylistBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView actionButton, @NonNull com.google.android.material.chip.ChipGroup chipGroup, @NonNull androidx.core.widget.NestedScrollView chipScroll, @NonNull android.widget.TextView headerText, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.ImageView statusIcon, @NonNull android.widget.TextView statusText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.chipGroup = chipGroup;
    this.chipScroll = chipScroll;
    this.headerText = headerText;
    this.recyclerView = recyclerView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params
    // without attaching it. The addView below then attaches the root when asked, and fails with
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_current_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so on a break it names the first missing view and the
    // later ids are never checked.
    missingId: {
      id = R.id.action_button;
      android.widget.TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.chip_group;
      com.google.android.material.chip.ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_scroll;
      androidx.core.widget.NestedScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.header_text;
      android.widget.TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The id here is recyclerView in camelCase, unlike the snake_case ids around it, so the
      // layout must use that exact name.
      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_icon;
      android.widget.ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      android.widget.TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Runs only after all seven views were found. The layout's root must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new FragmentCurrentPlaylistBinding((android.widget.LinearLayout) rootView, actionButton, chipGroup, chipScroll, headerText, recyclerView, statusIcon, statusText);
    }
    // Example: if only status_icon is missing, the first five lookups succeed, id holds
    // R.id.status_icon, and status_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
