/*
 * Binds the views of layout_play_bar_mini to typed final fields. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent themselves when asked, and pass the root
 * to bind; a caller holding an already inflated root can call bind directly. bind looks up nine
 * views by id in a fixed order and throws on the first one it cannot find, so the private
 * constructor only receives non-null views. The root must be a LinearLayout, because bind casts
 * it.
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
 * View binding for layout_play_bar_mini: the root and one field per view with an id that the code reads.
 */
public final class LayoutPlayBarMiniBinding implements ViewBinding {
  /**
   * The View passed to bind, narrowed to LinearLayout; getRoot hands back this same object.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout btnPlay;

  @NonNull
  public final android.widget.FrameLayout clPlayBar;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivPlayStatus;

  @NonNull
  public final android.widget.ImageView ivPlaylist;

  @NonNull
  public final android.widget.ImageView ivSeries;

  /**
   * Declared as a plain View, so code that needs a widget-specific method on it must cast first.
   */
  @NonNull
  public final android.view.View pbLoading;

  @NonNull
  public final android.widget.ProgressBar progressIndicator;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null; the values are stored as given.
   */
  private LayoutPlayBarMiniBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout btnPlay, @NonNull android.widget.FrameLayout clPlayBar, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.ImageView ivPlayStatus, @NonNull android.widget.ImageView ivPlaylist, @NonNull android.widget.ImageView ivSeries, @NonNull android.view.View pbLoading, @NonNull android.widget.ProgressBar progressIndicator, @NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.clPlayBar = clPlayBar;
    this.ivCover = ivCover;
    this.ivPlayStatus = ivPlayStatus;
    this.ivPlaylist = ivPlaylist;
    this.ivSeries = ivSeries;
    this.pbLoading = pbLoading;
    this.progressIndicator = progressIndicator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayBarMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent-derived layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayBarMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, rather
    // than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.layout_play_bar_mini, parent, false);
    // Attaching is done by hand here; a true flag with a null parent throws NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayBarMiniBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below; only a full pass
    // reaches the return inside it. The label and the later String local share the name missingId,
    // which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.btn_play;
      android.widget.FrameLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.cl_play_bar;
      android.widget.FrameLayout clPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (clPlayBar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play_status;
      android.widget.ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_playlist;
      android.widget.ImageView ivPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylist == null) {
        break missingId;
      }

      id = R.id.iv_series;
      android.widget.ImageView ivSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      android.view.View pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      android.widget.ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout, even
      // after every lookup has passed.
      return new LayoutPlayBarMiniBinding((android.widget.LinearLayout) rootView, btnPlay, clPlayBar, ivCover, ivPlayStatus, ivPlaylist, ivSeries, pbLoading, progressIndicator, tvTitle);
    }
    // Example: if only tvTitle is absent, the first eight lookups pass, id holds R.id.tvTitle, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
