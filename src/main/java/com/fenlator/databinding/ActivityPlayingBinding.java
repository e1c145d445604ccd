/*
 * Finds every view of the playing screen by id and keeps them in final fields, together with the
 * LinearLayout root. inflate always inflates R.layout.activity_playing unattached, adds it to the
 * parent itself when asked, and then calls bind. bind looks up each id in a fixed order and stops
 * at the first one that is absent, throwing a NullPointerException that names it. Three included
 * layouts are wrapped in their own binding classes through their bind methods. Only bind calls the
 * private constructor, so a binding exists only when every view was found.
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
 * View binding for activity_playing: the root and one field per view with an id that the code reads.
 */
public final class ActivityPlayingBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the view it receives to LinearLayout.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.fenlator.main.playing.artwork.PlayerArtworkView artworkView;

  @NonNull
  public final android.widget.FrameLayout backgroundContainer;

  @NonNull
  public final android.widget.ImageView backgroundImage;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  /**
   * Holds the binding of an included layout rather than a view. It is built by
   * LayoutPlayingControlsBinding.bind on the view with id controls, and titleBar and volumeLayout
   * work the same way.
   */
  @NonNull
  public final com.fenlator.databinding.LayoutPlayingControlsBinding controls;

  @NonNull
  public final android.widget.TextView coverTab;

  @NonNull
  public final master.flame.danmaku.ui.widget.DanmakuView danmakuView;

  @NonNull
  public final android.widget.FrameLayout insetsView;

  @NonNull
  public final android.widget.ImageView lrcBottomMask;

  @NonNull
  public final android.widget.LinearLayout lrcLayout;

  @NonNull
  public final android.widget.FrameLayout lrcPreview;

  @NonNull
  public final android.widget.TextView lrcRetryButton;

  @NonNull
  public final android.widget.TextView lrcTab;

  @NonNull
  public final android.widget.ImageView lrcTopMask;

  @NonNull
  public final top.lanrolia.common.lrcview.LrcView lrcView;

  @NonNull
  public final com.fenlator.databinding.LayoutPlayingTitleBarBinding titleBar;

  @NonNull
  public final com.fenlator.databinding.LayoutPlayingVolumeBinding volumeLayout;

  @NonNull
  public final com.fenlator.main.playing.PlayerStateView stateView;

  @NonNull
  public final android.widget.FrameLayout panel;

  /** The AI companion entry, hidden until the player's scene has one. */
  @NonNull
  public final android.widget.TextView aiCompanionEntry;

  /**
   * Private, so instances come only from bind. It stores the arguments without checks, since bind
   * has already rejected any missing view.
   */
  private ActivityPlayingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.fenlator.main.playing.artwork.PlayerArtworkView artworkView, @NonNull android.widget.FrameLayout backgroundContainer, @NonNull android.widget.ImageView backgroundImage, @NonNull android.widget.LinearLayout contentLayout, @NonNull com.fenlator.databinding.LayoutPlayingControlsBinding controls, @NonNull android.widget.TextView coverTab, @NonNull master.flame.danmaku.ui.widget.DanmakuView danmakuView, @NonNull android.widget.FrameLayout insetsView, @NonNull android.widget.ImageView lrcBottomMask, @NonNull android.widget.LinearLayout lrcLayout, @NonNull android.widget.FrameLayout lrcPreview, @NonNull android.widget.TextView lrcRetryButton, @NonNull android.widget.TextView lrcTab, @NonNull android.widget.ImageView lrcTopMask, @NonNull top.lanrolia.common.lrcview.LrcView lrcView, @NonNull com.fenlator.databinding.LayoutPlayingTitleBarBinding titleBar, @NonNull com.fenlator.databinding.LayoutPlayingVolumeBinding volumeLayout, @NonNull com.fenlator.main.playing.PlayerStateView stateView, @NonNull android.widget.FrameLayout panel, @NonNull android.widget.TextView aiCompanionEntry) {
    this.rootView = rootView;
    this.artworkView = artworkView;
    this.backgroundContainer = backgroundContainer;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.controls = controls;
    this.coverTab = coverTab;
    this.danmakuView = danmakuView;
    this.insetsView = insetsView;
    this.lrcBottomMask = lrcBottomMask;
    this.lrcLayout = lrcLayout;
    this.lrcPreview = lrcPreview;
    this.lrcRetryButton = lrcRetryButton;
    this.lrcTab = lrcTab;
    this.lrcTopMask = lrcTopMask;
    this.lrcView = lrcView;
    this.titleBar = titleBar;
    this.volumeLayout = volumeLayout;
    this.stateView = stateView;
    this.panel = panel;
    this.aiCompanionEntry = aiCompanionEntry;
  }

  /**
   * Returns the same LinearLayout given to the constructor, narrowing ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent therefore only
    // supplies layout parameters, and the add happens separately below.
    View root = inflater.inflate(R.layout.activity_playing, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    // Any missing id surfaces from here as the NullPointerException thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ActivityPlayingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the view that was not
    // found.
    int id;
    // Each successful lookup falls through to the next one. Any break skips the return and reaches
    // the throw after this block.
    missingId: {
      id = R.id.artwork_view;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id.
      com.fenlator.main.playing.artwork.PlayerArtworkView artworkView = ViewBindings.findChildViewById(rootView, id);
      if (artworkView == null) {
        break missingId;
      }

      id = R.id.background_container;
      android.widget.FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.background_image;
      android.widget.ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.controls;
      // Fetched as a plain View because it is the root of an included layout. The null check comes
      // before bind, so bind is always handed a non-null view.
      View controlsView = ViewBindings.findChildViewById(rootView, id);
      if (controlsView == null) {
        break missingId;
      }
      com.fenlator.databinding.LayoutPlayingControlsBinding controls = com.fenlator.databinding.LayoutPlayingControlsBinding.bind(controlsView);

      id = R.id.cover_tab;
      android.widget.TextView coverTab = ViewBindings.findChildViewById(rootView, id);
      if (coverTab == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      master.flame.danmaku.ui.widget.DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.insets_view;
      android.widget.FrameLayout insetsView = ViewBindings.findChildViewById(rootView, id);
      if (insetsView == null) {
        break missingId;
      }

      id = R.id.lrc_bottom_mask;
      android.widget.ImageView lrcBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (lrcBottomMask == null) {
        break missingId;
      }

      id = R.id.lrc_layout;
      android.widget.LinearLayout lrcLayout = ViewBindings.findChildViewById(rootView, id);
      if (lrcLayout == null) {
        break missingId;
      }

      id = R.id.lrc_preview;
      android.widget.FrameLayout lrcPreview = ViewBindings.findChildViewById(rootView, id);
      if (lrcPreview == null) {
        break missingId;
      }

      id = R.id.lrc_retry_button;
      android.widget.TextView lrcRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (lrcRetryButton == null) {
        break missingId;
      }

      id = R.id.lrc_tab;
      android.widget.TextView lrcTab = ViewBindings.findChildViewById(rootView, id);
      if (lrcTab == null) {
        break missingId;
      }

      id = R.id.lrc_top_mask;
      android.widget.ImageView lrcTopMask = ViewBindings.findChildViewById(rootView, id);
      if (lrcTopMask == null) {
        break missingId;
      }

      id = R.id.lrc_view;
      top.lanrolia.common.lrcview.LrcView lrcView = ViewBindings.findChildViewById(rootView, id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      com.fenlator.databinding.LayoutPlayingTitleBarBinding titleBar = com.fenlator.databinding.LayoutPlayingTitleBarBinding.bind(titleBarView);

      id = R.id.volume_layout;
      View volumeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayoutView == null) {
        break missingId;
      }
      com.fenlator.databinding.LayoutPlayingVolumeBinding volumeLayout = com.fenlator.databinding.LayoutPlayingVolumeBinding.bind(volumeLayoutView);

      id = R.id.state_view;
      com.fenlator.main.playing.PlayerStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.panel;
      android.widget.FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // Looked up last, so when it and an earlier view are both missing, the error names the
      // earlier one. For example, with lrc_tab and ai_companion_entry both absent, the message
      // names lrc_tab.
      id = R.id.ai_companion_entry;
      android.widget.TextView aiCompanionEntry = ViewBindings.findChildViewById(rootView, id);
      if (aiCompanionEntry == null) {
        break missingId;
      }

      // The cast of rootView throws a ClassCastException if the layout's root is not a
      // LinearLayout, even though every id was found.
      return new ActivityPlayingBinding((android.widget.LinearLayout) rootView, artworkView, backgroundContainer, backgroundImage, contentLayout, controls, coverTab, danmakuView, insetsView, lrcBottomMask, lrcLayout, lrcPreview, lrcRetryButton, lrcTab, lrcTopMask, lrcView, titleBar, volumeLayout, stateView, panel, aiCompanionEntry);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing panel is
    // reported as its package followed by id/panel.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever id is absent, so callers handle one case for any
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
