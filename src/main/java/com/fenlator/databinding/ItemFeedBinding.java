/*
 * Gives typed access to the item_feed layout: its root LinearLayout and nine descendants looked up
 * by id. Both inflate overloads inflate the layout unattached, add it to parent only when asked,
 * and hand it to bind. bind finds each child in a fixed order and constructs the binding only once
 * all nine are present. getCurrentTime and getTotalTime return the same TextViews as the
 * tvCurrentTime and tvDuration fields.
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
 * View binding for item_feed: the root and one field per view with an id that the code reads.
 */
public final class ItemFeedBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.fenlator.main.playing.artwork.PlayerArtworkView coverView;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final top.lanrolia.common.lrcview.LrcView lrcView;

  @NonNull
  public final android.widget.FrameLayout posterContainer;

  @NonNull
  public final android.widget.TextView progressTime;

  @NonNull
  public final android.widget.SeekBar seekBar;

  @NonNull
  public final android.widget.TextView tvCurrentTime;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView tvDuration;

  private ItemFeedBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.fenlator.main.playing.artwork.PlayerArtworkView coverView, @NonNull android.widget.ImageView ivCover, @NonNull top.lanrolia.common.lrcview.LrcView lrcView, @NonNull android.widget.FrameLayout posterContainer, @NonNull android.widget.TextView progressTime, @NonNull android.widget.SeekBar seekBar, @NonNull android.widget.TextView tvCurrentTime, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView tvDuration) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.ivCover = ivCover;
    this.lrcView = lrcView;
    this.posterContainer = posterContainer;
    this.progressTime = progressTime;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.progressBar = progressBar;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false takes the layout params from parent while the caller
    // controls attachment. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stops at the first lookup that returns null and leaves id set to that
    // view's id. For example, if lrc_view is absent, cover_view and ivCover were found, and the
    // thrown message names lrc_view.
    missingId: {
      id = R.id.cover_view;
      // findChildViewById searches only the descendants of rootView, so a view with this id
      // elsewhere in the window is not picked up.
      com.fenlator.main.playing.artwork.PlayerArtworkView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.lrc_view;
      top.lanrolia.common.lrcview.LrcView lrcView = ViewBindings.findChildViewById(rootView, id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.poster_container;
      android.widget.FrameLayout posterContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterContainer == null) {
        break missingId;
      }

      id = R.id.progress_time;
      android.widget.TextView progressTime = ViewBindings.findChildViewById(rootView, id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      android.widget.SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      android.widget.TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      android.widget.TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Constructor arguments follow field order, and the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ItemFeedBinding((android.widget.LinearLayout) rootView, coverView, ivCover, lrcView, posterContainer, progressTime, seekBar, tvCurrentTime, progressBar, tvDuration);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and nothing here catches it, so a layout missing any of the nine
    // ids fails at bind time rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The played-time label, as the song observer names it. */
  @NonNull
  public android.widget.TextView getCurrentTime() {
    // This is the same object as tvCurrentTime, so text set through either reference shows on one
    // view.
    return tvCurrentTime;
  }

  /** The duration label, as the song observer names it. */
  @NonNull
  public android.widget.TextView getTotalTime() {
    return tvDuration;
  }
}
