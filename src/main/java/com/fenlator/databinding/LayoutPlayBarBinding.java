/*
 * Gives typed access to the nine child views of the layout_play_bar layout. inflate creates the
 * tree from the resource and passes it to bind. bind fetches each required view by id in a fixed
 * order and throws, naming the first id it cannot find. Otherwise it stores the root and the nine
 * views in public final fields. getPlayerEntry returns the content container under a second name
 * callers can use.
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
 * View binding for layout_play_bar: the root and one field per view with an id that the code reads.
 */
public final class LayoutPlayBarBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout. Any other root type fails that cast with
   * ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout clContent;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivNext;

  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.widget.ImageView ivPlaylist;

  @NonNull
  public final android.widget.ProgressBar progressIndicator;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView playIcon;

  @NonNull
  public final android.widget.ProgressBar loadingProgress;

  private LayoutPlayBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout clContent, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.ImageView ivNext, @NonNull android.widget.ImageView ivPlay, @NonNull android.widget.ImageView ivPlaylist, @NonNull android.widget.ProgressBar progressIndicator, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.ImageView playIcon, @NonNull android.widget.ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivCover = ivCover;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPlaylist = ivPlaylist;
    this.progressIndicator = progressIndicator;
    this.tvTitle = tvTitle;
    this.playIcon = playIcon;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the bar has no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false here even when attaching is wanted; the parent still supplies layout params.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_play_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the failing id. The nine checks run from
    // cl_content to loading_progress, so if several are absent, the earliest one in that order is
    // reported.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches beneath the root, not the root itself.
      android.widget.LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivCover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_next;
      android.widget.ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      android.widget.ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_playlist;
      android.widget.ImageView ivPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylist == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // Both progress views are assigned as ProgressBar. A view of another type under either id
      // throws ClassCastException at the assignment instead of taking the missing-view path.
      android.widget.ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.play_icon;
      android.widget.ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      android.widget.ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new LayoutPlayBarBinding((android.widget.LinearLayout) rootView, clContent, ivCover, ivNext, ivPlay, ivPlaylist, progressIndicator, tvTitle, playIcon, loadingProgress);
    }
    // Only reached through a break. The id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The bar's entry to the player: the content area whose tap opens the playing page. */
  @NonNull
  public android.view.View getPlayerEntry() {
    // Returns the same view as the public clContent field, so a listener set through either one
    // lands on that one view.
    return clContent;
  }
}
