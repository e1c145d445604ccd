/*
 * Wraps the popup_enlarge_image layout and exposes its image_max view as the project's own
 * com.fenlator.widget.view.ImageView rather than the platform ImageView. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.popup_enlarge_image, and attaching goes through
 * ViewDataBinding.bind. The subclass then supplies imageMax through the constructor.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

/**
 * Binding for popup_enlarge_image: one final field per view with an id that the code reads.
 */
public abstract class PopupEnlargeImageBinding extends ViewDataBinding {
  @NonNull
  public final com.fenlator.widget.view.ImageView imageMax;

  /**
   * imageMax is typed as the project ImageView, so the view with id image_max must be that class,
   * or the subclass cast throws ClassCastException.
   */
  public PopupEnlargeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView imageMax) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMax = imageMax;
  }

  @NonNull
  public static PopupEnlargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupEnlargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, but the binding is still what
    // gets returned.
    return ViewDataBinding.<PopupEnlargeImageBinding>inflateInternal(inflater, R.layout.popup_enlarge_image, root, attachToRoot, component);
  }

  @NonNull
  public static PopupEnlargeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupEnlargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupEnlargeImageBinding>inflateInternal(inflater, R.layout.popup_enlarge_image, null, false, component);
  }

  public static PopupEnlargeImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupEnlargeImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The component, which may be null, is handed to the binding for use by binding adapters.
    return (PopupEnlargeImageBinding)bind(component, view, R.layout.popup_enlarge_image);
  }
}
