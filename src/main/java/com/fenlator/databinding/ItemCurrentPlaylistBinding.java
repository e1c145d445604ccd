/*
 * Binds the item_current_playlist row: a LinearLayout root, title and subtitle TextViews, and two
 * ImageViews for availability and upload. The public inflate methods funnel into one that inflates
 * detached, attaches on request, and delegates to bind. bind checks the four ids in declaration
 * order and builds the binding only when every one resolves; the fields are final and set once in
 * the private constructor.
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
 * View binding for item_current_playlist: the root and one field per view with an id that the code reads.
 */
public final class ItemCurrentPlaylistBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.ImageView ivAvailability;

  @NonNull
  public final android.widget.ImageView btnUpload;

  private ItemCurrentPlaylistBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvSubtitle, @NonNull android.widget.ImageView ivAvailability, @NonNull android.widget.ImageView btnUpload) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.ivAvailability = ivAvailability;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and never attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_current_playlist, parent, false);
    // Only this flag decides attachment; the inflate call above never attaches, so the root is not
    // added twice.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_availability;
      android.widget.ImageView ivAvailability = ViewBindings.findChildViewById(rootView, id);
      if (ivAvailability == null) {
        break missingId;
      }

      // btn_upload is read as an ImageView; if the layout declares another view type under this
      // id, the assignment throws ClassCastException rather than reporting a missing view.
      id = R.id.btn_upload;
      android.widget.ImageView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new ItemCurrentPlaylistBinding((android.widget.LinearLayout) rootView, tvTitle, tvSubtitle, ivAvailability, btnUpload);
    }
    // For example, with tv_title, tv_subtitle and iv_availability present but btn_upload absent,
    // id is R.id.btn_upload and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
