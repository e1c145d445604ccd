/*
 * Wraps an inflated fragment_comic_player_info tree and keeps direct references to its cover
 * image, text views and action view. Both inflate methods end in bind, which can also take a root
 * that the caller inflated. bind resolves all seven required views once, in a fixed order, and
 * builds the instance through the private constructor, after which the fields never change.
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
 * View binding for fragment_comic_player_info: the root and one field per view with an id that the code reads.
 */
public final class FragmentComicPlayerInfoBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnAction;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvAuthor;

  @NonNull
  public final android.widget.TextView tvChapterCount;

  @NonNull
  public final android.widget.TextView tvLastPlayed;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvSynopsis;

  /**
   * Called only from bind, after every view has been found.
   */
  private FragmentComicPlayerInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnAction, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.TextView tvAuthor, @NonNull android.widget.TextView tvChapterCount, @NonNull android.widget.TextView tvLastPlayed, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvSynopsis) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvChapterCount = tvChapterCount;
    this.tvLastPlayed = tvLastPlayed;
    this.tvName = tvName;
    this.tvSynopsis = tvSynopsis;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComicPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComicPlayerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only lets the inflater create layout params for the root. Attaching happens below,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comic_player_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComicPlayerInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing view
    // in this order. A view found under an id but of an incompatible type fails with
    // ClassCastException instead.
    missingId: {
      id = R.id.btn_action;
      android.widget.TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivCover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      android.widget.TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      android.widget.TextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_last_played;
      android.widget.TextView tvLastPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPlayed == null) {
        break missingId;
      }

      id = R.id.tvName;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      android.widget.TextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentComicPlayerInfoBinding((android.widget.LinearLayout) rootView, btnAction, ivCover, tvAuthor, tvChapterCount, tvLastPlayed, tvName, tvSynopsis);
    }
    // Example: if btn_action and ivCover exist but tv_author does not, id is R.id.tv_author here
    // and the message ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
