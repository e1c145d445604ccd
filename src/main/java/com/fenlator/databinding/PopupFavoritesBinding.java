/*
 * Gives typed access to the close button, create control and list of the popup_favorites layout,
 * plus static factories that produce the binding. favoritesClose is an ImageView, favoritesCreate
 * only a plain View and favoritesList a RecyclerView. The subclass pulls each view from its
 * mapBindings slot and passes them to the constructor in that order.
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
 * Binding for popup_favorites: one final field per view with an id that the code reads.
 */
public abstract class PopupFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView favoritesClose;

  @NonNull
  public final android.view.View favoritesCreate;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView favoritesList;

  /**
   * The subclass passes bindings[1] to bindings[3] positionally, so reordering these parameters
   * means reordering its casts too.
   */
  public PopupFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView favoritesClose,
      android.view.View favoritesCreate,
      androidx.recyclerview.widget.RecyclerView favoritesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoritesClose = favoritesClose;
    this.favoritesCreate = favoritesCreate;
    this.favoritesList = favoritesList;
  }

  @NonNull
  public static PopupFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the overload below with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupFavoritesBinding>inflateInternal(inflater, R.layout.popup_favorites, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupFavoritesBinding>inflateInternal(inflater, R.layout.popup_favorites, null, false, component);
  }

  public static PopupFavoritesBinding bind(@NonNull View view) {
    // Works like inflate but for a view that was already inflated from popup_favorites, instead of
    // making a new inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupFavoritesBinding)bind(component, view, R.layout.popup_favorites);
  }
}
