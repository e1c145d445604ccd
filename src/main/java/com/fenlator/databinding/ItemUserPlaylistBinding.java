/*
 * Holds the item_user_playlist views: the LinearLayout root plus a more button, a cover image, a
 * description and a name, all found once in bind. inflate builds the view tree and hands it to
 * bind. bind checks the four children in order and throws with the first missing resource name
 * instead of returning a partial binding.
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
 * View binding for item_user_playlist: the root and one field per view with an id that the code reads.
 */
public final class ItemUserPlaylistBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnMore;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvName;

  private ItemUserPlaylistBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnMore, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.TextView tvDesc, @NonNull android.widget.TextView tvName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivCover = ivCover;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_user_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the view that was absent;
    // lookups stop at the first null, so btn_more is reported ahead of any later gaps.
    missingId: {
      id = R.id.btn_more;
      android.widget.TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivCover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      android.widget.TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here, after all four children were found, so a non-LinearLayout root
      // gives ClassCastException rather than the missing-id error.
      return new ItemUserPlaylistBinding((android.widget.LinearLayout) rootView, btnMore, ivCover, tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
