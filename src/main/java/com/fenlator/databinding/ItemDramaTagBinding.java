/*
 * Wraps the item_drama_tag layout, whose root TextView is itself the only bound view, so bind does
 * no child lookups and only checks and casts the root.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlator.R;

/**
 * View binding for item_drama_tag: the root and one field per view with an id that the code reads.
 */
public final class ItemDramaTagBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView rootView;

  private ItemDramaTagBinding(@NonNull android.widget.TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the TextView itself and parent
    // only supplies layout params. If attachToParent is true and parent is null, addView fails.
    View root = inflater.inflate(R.layout.item_drama_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException.
    return new ItemDramaTagBinding((android.widget.TextView) rootView);
  }
}
