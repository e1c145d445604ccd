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
 * Binding for popup_favorites_create: one final field per view with an id that the code reads.
 */
public abstract class PopupFavoritesCreateBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View createClose;

  @NonNull
  public final android.widget.EditText createName;

  @NonNull
  public final android.view.View createSubmit;

  public PopupFavoritesCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View createClose,
      android.widget.EditText createName,
      android.view.View createSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createClose = createClose;
    this.createName = createName;
    this.createSubmit = createSubmit;
  }

  @NonNull
  public static PopupFavoritesCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFavoritesCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupFavoritesCreateBinding>inflateInternal(inflater, R.layout.popup_favorites_create, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFavoritesCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFavoritesCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupFavoritesCreateBinding>inflateInternal(inflater, R.layout.popup_favorites_create, null, false, component);
  }

  public static PopupFavoritesCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFavoritesCreateBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupFavoritesCreateBinding)bind(component, view, R.layout.popup_favorites_create);
  }
}
