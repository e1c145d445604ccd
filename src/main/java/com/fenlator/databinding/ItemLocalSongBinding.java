/*
 * Gives typed access to the item_local_song layout: a root LinearLayout and three TextViews found
 * by id. inflate builds the layout unattached, adds it to parent on request and passes it to bind,
 * which succeeds only when all three ids are found.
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
 * View binding for item_local_song: the root and one field per view with an id that the code reads.
 */
public final class ItemLocalSongBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvMore;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  private ItemLocalSongBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvMore, @NonNull android.widget.TextView tvSubtitle, @NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_local_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalSongBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_more, tvSubtitle, tvTitle, and the first null breaks out with id
    // on that view. For example, a missing tvSubtitle is reported even if tvTitle is missing too.
    missingId: {
      id = R.id.tv_more;
      android.widget.TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Resource names mix snake and camel case, and each must match the layout's id exactly or
      // this lookup returns null.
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

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemLocalSongBinding((android.widget.LinearLayout) rootView, tvMore, tvSubtitle, tvTitle);
    }
    // Builds the message from the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
