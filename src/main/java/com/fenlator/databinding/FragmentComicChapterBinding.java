/*
 * Wraps an inflated fragment_comic_chapter layout: a FrameLayout root and one RecyclerView found
 * under it by id. contentView is not looked up; the constructor sets it to the root itself. bind
 * throws, naming the id, when the RecyclerView is absent.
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
 * View binding for fragment_comic_chapter: the root and one field per view with an id that the code reads.
 */
public final class FragmentComicChapterBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  /**
   * Same object as rootView, so code using either one acts on the root FrameLayout.
   */
  @NonNull
  public final android.widget.FrameLayout contentView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private FragmentComicChapterBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComicChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComicChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts to FrameLayout;
    // attaching to parent follows by hand.
    View root = inflater.inflate(R.layout.fragment_comic_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComicChapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout, otherwise it throws ClassCastException.
      return new FragmentComicChapterBinding((android.widget.FrameLayout) rootView, recyclerView);
    }
    // Only one id is checked, so when this line is reached it names the recyclerView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
