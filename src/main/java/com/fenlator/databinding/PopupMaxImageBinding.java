/*
 * Gives typed access to the popup_max_image layout: a close container, a confirm text, an image
 * view and two title texts, each kept in a final field. The static inflate overloads inflate the
 * layout, and the bind overloads wrap a view that is already inflated. Each path ends in
 * ViewDataBinding, which makes the subclass and fills the fields through the constructor; after
 * that the fields are not reassigned.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;
import com.fenlator.widget.view.ImageView;

/**
 * maxImage is the project class com.fenlator.widget.view.ImageView, whose import shadows the platform
 * ImageView. The layout must use that class, or the subclass cast fails.
 */
public abstract class PopupMaxImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout maxClose;

  @NonNull
  public final TextView maxConfirm;

  @NonNull
  public final ImageView maxImage;

  @NonNull
  public final TextView maxMaxTitle;

  @NonNull
  public final TextView maxMinTitle;

  /**
   * Parameters follow the alphabetical order of the fields. The three TextViews maxConfirm,
   * maxMaxTitle and maxMinTitle sit at positions that a subclass must match exactly, because a
   * swap still compiles but puts the wrong view in a field.
   */
  public PopupMaxImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout maxClose, TextView maxConfirm, ImageView maxImage, TextView maxMaxTitle,
      TextView maxMinTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maxClose = maxClose;
    this.maxConfirm = maxConfirm;
    this.maxImage = maxImage;
    this.maxMaxTitle = maxMaxTitle;
    this.maxMinTitle = maxMinTitle;
  }

  @NonNull
  public static PopupMaxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PopupMaxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PopupMaxImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_max_image, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PopupMaxImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PopupMaxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PopupMaxImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_max_image, null, false, _bindingComponent);
  }

  @NonNull
  public static PopupMaxImageBinding bind(@NonNull View view) {
    // bind(view, null) resolves to the overload with a component argument, which gives one lookup
    // path keyed by R.layout.popup_max_image.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static PopupMaxImageBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (PopupMaxImageBinding)bind(_bindingComponent, view, R.layout.popup_max_image);
  }
}
