/*
 * Binds item_drama: a LinearLayout root with cover and play-icon ImageViews, a tag LinearLayout,
 * and TextViews for play count, status, subtitle, title and vipBadge. inflate inflates detached,
 * attaches on request, and calls bind, which looks up the eight ids in sequence and builds the
 * binding only if every one is found. The first missing id ends the search and is named in a
 * NullPointerException. The fields are final and set once in the private constructor, so a binding
 * always refers to a single view tree.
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
 * View binding for item_drama: the root and one field per view with an id that the code reads.
 */
public final class ItemDramaBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivPlayIcon;

  /**
   * llTags is exposed as a LinearLayout, so callers can add children to it or remove them.
   */
  @NonNull
  public final android.widget.LinearLayout llTags;

  @NonNull
  public final android.widget.TextView tvPlayNum;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView vipBadge;

  private ItemDramaBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.ImageView ivPlayIcon, @NonNull android.widget.LinearLayout llTags, @NonNull android.widget.TextView tvPlayNum, @NonNull android.widget.TextView tvStatus, @NonNull android.widget.TextView tvSubtitle, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView vipBadge) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlayIcon = ivPlayIcon;
    this.llTags = llTags;
    this.tvPlayNum = tvPlayNum;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params; the flag below handles attachment, so bind always
    // gets this layout's own root.
    View root = inflater.inflate(R.layout.item_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix camelCase (ivCover, tvStatus, tvSubtitle, tvTitle) and snake_case
      // (iv_play_icon, ll_tags, tv_play_num, vip_badge), and each R.id constant must match the
      // layout's spelling.
      id = R.id.ivCover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      android.widget.ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      // ll_tags must be a LinearLayout; any other type throws ClassCastException at this
      // assignment instead of the missing-id error.
      android.widget.LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.tv_play_num;
      android.widget.TextView tvPlayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNum == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      android.widget.TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      android.widget.TextView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // Each of the eight views is non-null at this point.
      return new ItemDramaBinding((android.widget.LinearLayout) rootView, ivCover, ivPlayIcon, llTags, tvPlayNum, tvStatus, tvSubtitle, tvTitle, vipBadge);
    }
    // For example, if only vip_badge is absent, seven lookups succeed and id is R.id.vip_badge
    // when the block breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
