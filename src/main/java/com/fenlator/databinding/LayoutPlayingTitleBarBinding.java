/*
 * Binds layout_playing_title_bar's LinearLayout root and five child views to typed final fields.
 * The inflate overloads inflate the layout unattached, add it to the parent when asked, and pass
 * the root to bind, which looks up the five ids in order and throws naming the first one it cannot
 * find.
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
 * View binding for layout_playing_title_bar: the root and one field per view with an id that the code reads.
 */
public final class LayoutPlayingTitleBarBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView goldTip;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView trialTag;

  /**
   * Only bind calls this, after checking that none of the five views is null.
   */
  private LayoutPlayingTitleBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView goldTip, @NonNull android.widget.TextView subtitleText, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView trialTag) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.goldTip = goldTip;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.trialTag = trialTag;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayingTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayingTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs; the parent
    // only lends its layout params.
    View root = inflater.inflate(R.layout.layout_playing_title_bar, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayingTitleBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.back_button;
      android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.gold_tip;
      // Four of the five views are TextViews, so which field a view lands in depends only on the
      // id looked up at each step, not on its type.
      android.widget.TextView goldTip = ViewBindings.findChildViewById(rootView, id);
      if (goldTip == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      android.widget.TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trial_tag;
      android.widget.TextView trialTag = ViewBindings.findChildViewById(rootView, id);
      if (trialTag == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs the root to be a
      // LinearLayout.
      return new LayoutPlayingTitleBarBinding((android.widget.LinearLayout) rootView, backButton, goldTip, subtitleText, titleText, trialTag);
    }
    // Example: a layout without trial_tag passes the first four lookups and ends here with the
    // resource name of R.id.trial_tag in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
