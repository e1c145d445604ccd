/*
 * Binds the twenty-two views of layout_playing_controls, plus its LinearLayout root, to typed
 * final fields. Both inflate overloads inflate the layout unattached, add it to the parent
 * themselves when asked, and hand the root to bind. bind resolves each view by id in the listed
 * order and throws on the first id it cannot find, so the private constructor only receives
 * non-null views.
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
 * View binding for layout_playing_controls: the root and one field per view with an id that the code reads.
 */
public final class LayoutPlayingControlsBinding implements ViewBinding {
  /**
   * Same object as the View passed to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView barrageButton;

  @NonNull
  public final android.widget.ImageView commentButton;

  @NonNull
  public final android.widget.ImageView danmakuButton;

  @NonNull
  public final android.widget.ImageView downloadButton;

  @NonNull
  public final android.widget.FrameLayout downloadView;

  /**
   * A LinearLayout found below the root, separate from rootView itself.
   */
  @NonNull
  public final android.widget.LinearLayout dramaActionBar;

  @NonNull
  public final android.widget.TextView durationText;

  @NonNull
  public final android.widget.ImageView forwardButton;

  @NonNull
  public final android.widget.ImageView likeButton;

  @NonNull
  public final android.widget.ProgressBar loadingView;

  @NonNull
  public final android.widget.ImageView modeButton;

  @NonNull
  public final android.widget.ImageView nextButton;

  @NonNull
  public final android.widget.FrameLayout playButton;

  @NonNull
  public final android.widget.ImageView playIcon;

  @NonNull
  public final android.widget.TextView positionText;

  @NonNull
  public final android.widget.ImageView prevButton;

  @NonNull
  public final android.widget.ImageView rewindButton;

  /**
   * Typed as the project's TrialSeekBar rather than the platform SeekBar, so the view under
   * seek_bar in the layout has to be that class for bind to succeed.
   */
  @NonNull
  public final com.fenlator.widget.TrialSeekBar seekBar;

  @NonNull
  public final android.widget.ImageView shareButton;

  @NonNull
  public final android.widget.ImageView skinButton;

  /**
   * Despite its name, bind fills this field from the view whose id is close_button.
   */
  @NonNull
  public final android.widget.TextView speedButton;

  @NonNull
  public final android.widget.ImageView timerButton;

  /**
   * Arguments are assigned in the order bind passes them. Fourteen are ImageViews and three are
   * TextViews, so swapping two of the same type would still compile and would put the wrong view
   * in a field.
   */
  private LayoutPlayingControlsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView barrageButton, @NonNull android.widget.ImageView commentButton, @NonNull android.widget.ImageView danmakuButton, @NonNull android.widget.ImageView downloadButton, @NonNull android.widget.FrameLayout downloadView, @NonNull android.widget.LinearLayout dramaActionBar, @NonNull android.widget.TextView durationText, @NonNull android.widget.ImageView forwardButton, @NonNull android.widget.ImageView likeButton, @NonNull android.widget.ProgressBar loadingView, @NonNull android.widget.ImageView modeButton, @NonNull android.widget.ImageView nextButton, @NonNull android.widget.FrameLayout playButton, @NonNull android.widget.ImageView playIcon, @NonNull android.widget.TextView positionText, @NonNull android.widget.ImageView prevButton, @NonNull android.widget.ImageView rewindButton, @NonNull com.fenlator.widget.TrialSeekBar seekBar, @NonNull android.widget.ImageView shareButton, @NonNull android.widget.ImageView skinButton, @NonNull android.widget.TextView speedButton, @NonNull android.widget.ImageView timerButton) {
    this.rootView = rootView;
    this.barrageButton = barrageButton;
    this.commentButton = commentButton;
    this.danmakuButton = danmakuButton;
    this.downloadButton = downloadButton;
    this.downloadView = downloadView;
    this.dramaActionBar = dramaActionBar;
    this.durationText = durationText;
    this.forwardButton = forwardButton;
    this.likeButton = likeButton;
    this.loadingView = loadingView;
    this.modeButton = modeButton;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.playIcon = playIcon;
    this.positionText = positionText;
    this.prevButton = prevButton;
    this.rewindButton = rewindButton;
    this.seekBar = seekBar;
    this.shareButton = shareButton;
    this.skinButton = skinButton;
    this.speedButton = speedButton;
    this.timerButton = timerButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayingControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayingControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent; a given parent
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.layout_playing_controls, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayingControlsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left, id still holds that
    // view's id for the message below.
    int id;
    // Leaving this labelled block by break means a view was missing; reaching the return inside it
    // means all twenty-two were found.
    missingId: {
      id = R.id.barrage_button;
      // findChildViewById is generic, so its result is cast on assignment; a view with this id but
      // a different class throws ClassCastException here instead of giving null.
      android.widget.ImageView barrageButton = ViewBindings.findChildViewById(rootView, id);
      if (barrageButton == null) {
        break missingId;
      }

      id = R.id.comment_button;
      android.widget.ImageView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.danmaku_button;
      android.widget.ImageView danmakuButton = ViewBindings.findChildViewById(rootView, id);
      if (danmakuButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      android.widget.ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_view;
      android.widget.FrameLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.drama_action_bar;
      android.widget.LinearLayout dramaActionBar = ViewBindings.findChildViewById(rootView, id);
      if (dramaActionBar == null) {
        break missingId;
      }

      id = R.id.duration_text;
      android.widget.TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.forward_button;
      android.widget.ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      android.widget.ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      android.widget.ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mode_button;
      android.widget.ImageView modeButton = ViewBindings.findChildViewById(rootView, id);
      if (modeButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      android.widget.ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      android.widget.FrameLayout playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_icon;
      android.widget.ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.position_text;
      android.widget.TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.prev_button;
      android.widget.ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      android.widget.ImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The same cast rule applies to the custom class: a plain SeekBar under seek_bar fails at
      // this assignment.
      com.fenlator.widget.TrialSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      android.widget.ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.skin_button;
      android.widget.ImageView skinButton = ViewBindings.findChildViewById(rootView, id);
      if (skinButton == null) {
        break missingId;
      }

      // The control that closes the player (its code's action); speed_button only shows the speed.
      id = R.id.close_button;
      // Assigned to speedButton and passed in the speedButton slot of the constructor, so
      // binding.speedButton is the close_button view, which must be a TextView.
      android.widget.TextView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.timer_button;
      android.widget.ImageView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout; any other root type throws
      // ClassCastException after all lookups have passed.
      return new LayoutPlayingControlsBinding((android.widget.LinearLayout) rootView, barrageButton, commentButton, danmakuButton, downloadButton, downloadView, dramaActionBar, durationText, forwardButton, likeButton, loadingView, modeButton, nextButton, playButton, playIcon, positionText, prevButton, rewindButton, seekBar, shareButton, skinButton, speedButton, timerButton);
    }
    // Example: if download_view is absent but every earlier id is present, id holds
    // R.id.download_view and the message ends with its resource name; views later in the order are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
