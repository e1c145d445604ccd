/*
 * Wraps fragment_novel_player_chapter: bind requires five children of the LinearLayout root, four
 * TextViews and a NestedScrollView, and fails fast with a NullPointerException naming the first
 * absent one. Both inflate overloads inflate unattached, optionally add the root to the parent,
 * then call bind. getContentLayout and getScrollView return the same objects as two of the public
 * fields, so callers may use either.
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
 * View binding for fragment_novel_player_chapter: the root and one field per view with an id that the code reads.
 */
public final class FragmentNovelPlayerChapterBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView contentGroup;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollContent;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvError;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance, and the argument
   * order must match the lookups in bind.
   */
  private FragmentNovelPlayerChapterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView contentGroup, @NonNull androidx.core.widget.NestedScrollView scrollContent, @NonNull android.widget.TextView tvContent, @NonNull android.widget.TextView tvError, @NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.scrollContent = scrollContent;
    this.tvContent = tvContent;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  /** The chapter text's content view (as contentGroup). */
  @NonNull
  public android.widget.TextView getContentLayout() {
    return contentGroup;
  }

  /** The view the chapter text scrolls in (as scrollContent). */
  @NonNull
  public androidx.core.widget.NestedScrollView getScrollView() {
    return scrollContent;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelPlayerChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelPlayerChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation ignores attachToParent so that bind always receives the layout's own root rather
    // than the parent. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_novel_player_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelPlayerChapterBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so when a lookup fails the code after this block
    // can report it. Example: if content_group and scroll_content are found but tvContent is
    // missing, id is R.id.tvContent at exit, and tv_error and tvTitle are skipped.
    missingId: {
      id = R.id.content_group;
      // findChildViewById is generic, so a view of another type under this id throws
      // ClassCastException here instead of returning null.
      android.widget.TextView contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      androidx.core.widget.NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      android.widget.TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentNovelPlayerChapterBinding((android.widget.LinearLayout) rootView, contentGroup, scrollContent, tvContent, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
