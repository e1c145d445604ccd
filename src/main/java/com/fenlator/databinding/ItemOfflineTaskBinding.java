/*
 * Gives typed access to the item_offline_task layout: a root LinearLayout, a ProgressBar and eight
 * TextViews found by id. inflate builds the layout unattached, adds it to parent on request and
 * passes it to bind. bind looks the nine views up in a fixed order and constructs the binding only
 * when each is found. Otherwise it throws, naming the first missing id.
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
 * View binding for item_offline_task: the root and one field per view with an id that the code reads.
 */
public final class ItemOfflineTaskBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView metaText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView progressText;

  /**
   * sizeText and tvSize are separate required views with different ids, and bind fails if either
   * is missing.
   */
  @NonNull
  public final android.widget.TextView sizeText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvExpire;

  @NonNull
  public final android.widget.TextView tvSize;

  @NonNull
  public final android.widget.TextView tvType;

  private ItemOfflineTaskBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView metaText, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView progressText, @NonNull android.widget.TextView sizeText, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView tvDuration, @NonNull android.widget.TextView tvExpire, @NonNull android.widget.TextView tvSize, @NonNull android.widget.TextView tvType) {
    this.rootView = rootView;
    this.metaText = metaText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.sizeText = sizeText;
    this.titleText = titleText;
    this.tvDuration = tvDuration;
    this.tvExpire = tvExpire;
    this.tvSize = tvSize;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_offline_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step reassigns id before its lookup, so breaking out leaves id on the view not found.
    // If tv_expire is missing, the first six lookups succeed and the message names tv_expire.
    missingId: {
      id = R.id.meta_text;
      android.widget.TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      // The id names here mix snake and camel case, as R.id.progressBar and R.id.tvSize show, and
      // each must match the layout exactly.
      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      android.widget.TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.size_text;
      android.widget.TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.tv_duration is one app-wide id that the item_feed binding also looks up. The search
      // is limited to descendants of rootView, so only this item's view is found.
      id = R.id.tv_duration;
      android.widget.TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      android.widget.TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvSize;
      android.widget.TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_type;
      android.widget.TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters, and several share the TextView type,
      // so a swap compiles but binds the wrong view. The root cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ItemOfflineTaskBinding((android.widget.LinearLayout) rootView, metaText, progressBar, progressText, sizeText, titleText, tvDuration, tvExpire, tvSize, tvType);
    }
    // getResourceName turns the failed id into its qualified name for the unchecked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
