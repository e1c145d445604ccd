/*
 * Gives typed access to seven id'd views of fragment_splash under its FrameLayout root. The
 * inflate overloads inflate that layout and then call bind. bind finds each view by id in turn and
 * constructs the binding only when all seven are present. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlator.R;

/**
 * View binding for fragment_splash: the root and one field per view with an id that the code reads.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView splashCountDown;

  @NonNull
  public final ImageView splashErrorIcon;

  @NonNull
  public final TextView splashErrorText;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final ProgressBar splashLoading;

  @NonNull
  public final TextView splashRetry;

  @NonNull
  public final LinearLayout splashStateLayout;

  /**
   * Private: bind is the only caller and passes the views in field order.
   */
  private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull TextView splashCountDown,
      @NonNull ImageView splashErrorIcon, @NonNull TextView splashErrorText,
      @NonNull ImageView splashImage, @NonNull ProgressBar splashLoading,
      @NonNull TextView splashRetry, @NonNull LinearLayout splashStateLayout) {
    this.rootView = rootView;
    this.splashCountDown = splashCountDown;
    this.splashErrorIcon = splashErrorIcon;
    this.splashErrorText = splashErrorText;
    this.splashImage = splashImage;
    this.splashLoading = splashLoading;
    this.splashRetry = splashRetry;
    this.splashStateLayout = splashStateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // id is set before the labelled block so the first lookup can use it and the failure path can
    // report it. Each later lookup overwrites it first, so on a break it holds the missing id. For
    // example, if splash_image is absent, the three views before it were found and the message
    // names splash_image.
    int id = R.id.splash_count_down;
    missingId: {
      TextView splashCountDown = ViewBindings.findChildViewById(rootView, id);
      if (splashCountDown == null) {
        break missingId;
      }
      id = R.id.splash_error_icon;
      ImageView splashErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashErrorIcon == null) {
        break missingId;
      }
      id = R.id.splash_error_text;
      TextView splashErrorText = ViewBindings.findChildViewById(rootView, id);
      if (splashErrorText == null) {
        break missingId;
      }
      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }
      id = R.id.splash_loading;
      ProgressBar splashLoading = ViewBindings.findChildViewById(rootView, id);
      if (splashLoading == null) {
        break missingId;
      }
      id = R.id.splash_retry;
      TextView splashRetry = ViewBindings.findChildViewById(rootView, id);
      if (splashRetry == null) {
        break missingId;
      }
      id = R.id.splash_state_layout;
      LinearLayout splashStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashStateLayout == null) {
        break missingId;
      }
      // The root cast throws ClassCastException when the bound view is not a FrameLayout.
      return new FragmentSplashBinding((FrameLayout) rootView, splashCountDown, splashErrorIcon,
          splashErrorText, splashImage, splashLoading, splashRetry, splashStateLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
