/*
 * Binds item_discover_playlist: a LinearLayout root with a ConstraintLayout container, an action
 * FrameLayout, a cover ImageView, and name and play-count TextViews. inflate inflates detached,
 * adds the root to parent when asked and calls bind. bind looks up the five ids in order and
 * builds the binding only if all of them resolve. The ids mix camelCase and snake_case spellings,
 * so each R.id constant has to match the layout exactly.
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
 * View binding for item_discover_playlist: the root and one field per view with an id that the code reads.
 */
public final class ItemDiscoverPlaylistBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout actionView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPlayCount;

  private ItemDiscoverPlaylistBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout actionView, @NonNull androidx.constraintlayout.widget.ConstraintLayout container, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvPlayCount) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.container = container;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvPlayCount = tvPlayCount;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params for parent without
    // adding it yet.
    View root = inflater.inflate(R.layout.item_discover_playlist, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_view;
      android.widget.FrameLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // container is requested as a ConstraintLayout; another view type at this id throws
      // ClassCastException at the assignment.
      id = R.id.container;
      androidx.constraintlayout.widget.ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // R.id.ivCover is a camelCase id, distinct from R.id.iv_cover used by item_category_media.
      id = R.id.ivCover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_count;
      android.widget.TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ItemDiscoverPlaylistBinding((android.widget.LinearLayout) rootView, actionView, container, ivCover, tvName, tvPlayCount);
    }
    // For example, if tvName is missing, id is R.id.tvName and its resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
