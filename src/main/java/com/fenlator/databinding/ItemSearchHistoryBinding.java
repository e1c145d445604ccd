/*
 * Wraps the item_search_history layout around its LinearLayout root; the binding holds only the
 * root, and getA finds the history text view by id when asked.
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
 * View binding for item_search_history: the root and one field per view with an id that the code reads.
 */
public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  private ItemSearchHistoryBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params, while attaching is left to
    // addView, so a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout fails here with ClassCastException; children are not
    // checked at this point.
    return new ItemSearchHistoryBinding((android.widget.LinearLayout) rootView);
  }

  /** The history word's text. */
  @NonNull
  public android.widget.TextView getA() {
    // Searched from the root on every call; no field caches it.
    return rootView.findViewById(R.id.tvSearchHistory);
  }
}
