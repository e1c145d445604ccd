/*
 * Gives typed access to the views of the item_waqu_v2_drama_detail_chapter layout. inflate creates
 * the tree from the resource and hands it to bind. bind fetches two text views and two image views
 * by id in a fixed order and throws at the first one it cannot find. When all four exist, it
 * stores them with the root in public final fields.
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
 * View binding for item_waqu_v2_drama_detail_chapter: the root and one field per view with an id that the code reads.
 */
public final class ItemWaquV2DramaDetailChapterBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout. A root of another type fails that cast
   * with a ClassCastException before any field is set.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView fieldNameSuffix;

  @NonNull
  public final android.widget.ImageView imagePainter;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.ImageView visibilityFlags;

  private ItemWaquV2DramaDetailChapterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView fieldNameSuffix, @NonNull android.widget.ImageView imagePainter, @NonNull android.widget.TextView tvName, @NonNull android.widget.ImageView visibilityFlags) {
    this.rootView = rootView;
    this.fieldNameSuffix = fieldNameSuffix;
    this.imagePainter = imagePainter;
    this.tvName = tvName;
    this.visibilityFlags = visibilityFlags;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaquV2DramaDetailChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is built detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaquV2DramaDetailChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here; attaching is done by hand below, so attachToParent true with a
    // null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_waqu_v2_drama_detail_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaquV2DramaDetailChapterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the failing id. The order of the
    // checks decides which id is reported: with image_painter and visibility_flags both absent,
    // the message names image_painter.
    missingId: {
      id = R.id.field_name_suffix;
      // The lookup searches below the root. A view found with the wrong type makes the generic
      // assignment throw ClassCastException rather than take the missing-view path.
      android.widget.TextView fieldNameSuffix = ViewBindings.findChildViewById(rootView, id);
      if (fieldNameSuffix == null) {
        break missingId;
      }

      id = R.id.image_painter;
      android.widget.ImageView imagePainter = ViewBindings.findChildViewById(rootView, id);
      if (imagePainter == null) {
        break missingId;
      }

      id = R.id.tvName;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.visibility_flags;
      android.widget.ImageView visibilityFlags = ViewBindings.findChildViewById(rootView, id);
      if (visibilityFlags == null) {
        break missingId;
      }

      return new ItemWaquV2DramaDetailChapterBinding((android.widget.LinearLayout) rootView, fieldNameSuffix, imagePainter, tvName, visibilityFlags);
    }
    // Only reached after a break. getResourceName turns the id into its name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
