/*
 * Wraps an inflated empty_waqu_v2_news layout whose root is a LinearLayout and which has no child
 * views bound by id. Both inflate overloads end in bind, which only rejects a null root and casts
 * it.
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
 * View binding for empty_waqu_v2_news: the root and one field per view with an id that the code reads.
 */
public final class EmptyWaquV2NewsBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  private EmptyWaquV2NewsBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyWaquV2NewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyWaquV2NewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, but still
    // gives it layout params from parent when one is passed. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.empty_waqu_v2_news, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyWaquV2NewsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyWaquV2NewsBinding((android.widget.LinearLayout) rootView);
  }
}
