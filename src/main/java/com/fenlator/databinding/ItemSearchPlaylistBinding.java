/*
 * Holds the item_search_playlist views as final fields, filled once by bind after it checks that
 * each required child exists. Both inflate overloads end in bind. bind looks the five children up
 * in a fixed order and either builds the binding or throws, naming the first id it could not find.
 * rootView and rootLayout refer to the same LinearLayout object.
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
 * View binding for item_search_playlist: the root and one field per view with an id that the code reads.
 */
public final class ItemSearchPlaylistBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root a second time to fill it.
   */
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView authorText;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final android.widget.TextView infoText;

  @NonNull
  public final android.widget.TextView levelText;

  @NonNull
  public final android.widget.TextView titleText;

  private ItemSearchPlaylistBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rootLayout, @NonNull android.widget.TextView authorText, @NonNull android.widget.ImageView coverImage, @NonNull android.widget.TextView infoText, @NonNull android.widget.TextView levelText, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.authorText = authorText;
    this.coverImage = coverImage;
    this.infoText = infoText;
    this.levelText = levelText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent needs a non-null parent, since addView is called on it; the inflater gets the
    // parent only to derive layout params.
    View root = inflater.inflate(R.layout.item_search_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break out of this block leaves id naming
    // the missing view; the order author, cover, info, level, title decides which id is reported
    // when several are absent.
    missingId: {
      android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;

      id = R.id.author_text;
      // findChildViewById searches the root's descendants, not the root itself, and gives null
      // when none matches.
      android.widget.TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      android.widget.ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      android.widget.TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.level_text;
      android.widget.TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.title_text;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemSearchPlaylistBinding((android.widget.LinearLayout) rootView, rootLayout, authorText, coverImage, infoText, levelText, titleText);
    }
    // Reached only through a break. For a missing info_text, id holds R.id.info_text, and
    // getResourceName returns its package:id/name form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
