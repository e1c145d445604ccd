/*
 * Gives typed access to the item_feed_v3 layout: its root LinearLayout and thirteen descendants,
 * which are one ImageView, one SeekBar, two LinearLayout containers and nine TextViews. inflate
 * creates the layout unattached, adds it to parent when asked, and passes it to bind. bind looks
 * each id up in declaration order and builds the binding only when every one is found. Otherwise
 * it throws, naming the first missing id.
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
 * View binding for item_feed_v3: the root and one field per view with an id that the code reads.
 */
public final class ItemFeedV3Binding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView ivCover;
  @NonNull
  public final android.widget.TextView tvTitle;
  @NonNull
  public final android.widget.TextView tvDesc;
  @NonNull
  public final android.widget.TextView feedSubtitle;
  @NonNull
  public final android.widget.SeekBar feedSeekBar;
  /**
   * The field is held as a LinearLayout, so callers can add or remove its children at run time.
   * bind only requires that it exists, not that it has any children.
   */
  @NonNull
  public final android.widget.LinearLayout feedChapters;
  @NonNull
  public final android.widget.TextView feedMoreChapters;
  /**
   * As with feedChapters, bind checks only that this view is present; its visibility is left as
   * the layout defines it.
   */
  @NonNull
  public final android.widget.LinearLayout feedPayGuide;
  @NonNull
  public final android.widget.TextView feedPayGuideTitle;
  @NonNull
  public final android.widget.TextView feedPayGuideButton;
  @NonNull
  public final android.widget.TextView feedLike;
  @NonNull
  public final android.widget.TextView feedCollect;
  @NonNull
  public final android.widget.TextView feedNotInterested;
  /**
   * Argument order must match the single call in bind. Most parameters share the TextView type, so
   * a swap would compile but bind the wrong views.
   */
  private ItemFeedV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvDesc, @NonNull android.widget.TextView feedSubtitle, @NonNull android.widget.SeekBar feedSeekBar, @NonNull android.widget.LinearLayout feedChapters, @NonNull android.widget.TextView feedMoreChapters, @NonNull android.widget.LinearLayout feedPayGuide, @NonNull android.widget.TextView feedPayGuideTitle, @NonNull android.widget.TextView feedPayGuideButton, @NonNull android.widget.TextView feedLike, @NonNull android.widget.TextView feedCollect, @NonNull android.widget.TextView feedNotInterested) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.feedSubtitle = feedSubtitle;
    this.feedSeekBar = feedSeekBar;
    this.feedChapters = feedChapters;
    this.feedMoreChapters = feedMoreChapters;
    this.feedPayGuide = feedPayGuide;
    this.feedPayGuideTitle = feedPayGuideTitle;
    this.feedPayGuideButton = feedPayGuideButton;
    this.feedLike = feedLike;
    this.feedCollect = feedCollect;
    this.feedNotInterested = feedNotInterested;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // getRoot returns the same LinearLayout that bind received, so attaching or detaching it moves
    // the whole item.
    return rootView;
  }

  @NonNull
  public static ItemFeedV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the layout root, not parent.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_feed_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedV3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id before searching, so a break leaves id on the first view not found.
    // With feed_pay_guide absent, the first seven lookups succeed and the exception names
    // feed_pay_guide.
    missingId: {
      id = R.id.iv_cover;
      // The search covers only the descendants of rootView, not rootView itself.
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      android.widget.TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.feed_subtitle;
      android.widget.TextView feedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSubtitle == null) {
        break missingId;
      }
      id = R.id.feed_seek_bar;
      android.widget.SeekBar feedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (feedSeekBar == null) {
        break missingId;
      }
      id = R.id.feed_chapters;
      android.widget.LinearLayout feedChapters = ViewBindings.findChildViewById(rootView, id);
      if (feedChapters == null) {
        break missingId;
      }
      id = R.id.feed_more_chapters;
      android.widget.TextView feedMoreChapters = ViewBindings.findChildViewById(rootView, id);
      if (feedMoreChapters == null) {
        break missingId;
      }
      id = R.id.feed_pay_guide;
      android.widget.LinearLayout feedPayGuide = ViewBindings.findChildViewById(rootView, id);
      if (feedPayGuide == null) {
        break missingId;
      }
      id = R.id.feed_pay_guide_title;
      android.widget.TextView feedPayGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedPayGuideTitle == null) {
        break missingId;
      }
      id = R.id.feed_pay_guide_button;
      android.widget.TextView feedPayGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (feedPayGuideButton == null) {
        break missingId;
      }
      id = R.id.feed_like;
      android.widget.TextView feedLike = ViewBindings.findChildViewById(rootView, id);
      if (feedLike == null) {
        break missingId;
      }
      id = R.id.feed_collect;
      android.widget.TextView feedCollect = ViewBindings.findChildViewById(rootView, id);
      if (feedCollect == null) {
        break missingId;
      }
      id = R.id.feed_not_interested;
      android.widget.TextView feedNotInterested = ViewBindings.findChildViewById(rootView, id);
      if (feedNotInterested == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemFeedV3Binding((android.widget.LinearLayout) rootView, ivCover, tvTitle, tvDesc, feedSubtitle, feedSeekBar, feedChapters, feedMoreChapters, feedPayGuide, feedPayGuideTitle, feedPayGuideButton, feedLike, feedCollect, feedNotInterested);
    }
    // getResourceName gives the qualified name of id, which the unchecked exception below reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
