/*
 * Exposes nine views of activity_favorites as typed fields and offers factory methods that produce
 * such a binding. Among the views are two RecyclerViews, two CheckBoxes, a SwipeRefreshLayout and
 * two views typed only as View. Inflate overloads call ViewDataBinding.inflateInternal with the
 * layout id, and bind overloads call ViewDataBinding.bind; those without a component argument pass
 * DataBindingUtil's default. All fields are final and set only in the constructor, in the order
 * ActivityFavoritesBindingImpl hands them over.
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
 * Binding for activity_favorites: one final field per view with an id that the code reads.
 */
public abstract class ActivityFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView favoritesCatalogue;

  @NonNull
  public final android.widget.CheckBox favoritesCheckbox;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView favoritesList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView favoritesMenu;

  @NonNull
  public final android.widget.TextView favoritesMore;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout favoritesRefresh;

  /**
   * Typed as plain View, like favoritesSelectedDelete, so widget calls need a cast.
   */
  @NonNull
  public final android.view.View favoritesSelected;

  @NonNull
  public final android.widget.CheckBox favoritesSelectedCheck;

  @NonNull
  public final android.view.View favoritesSelectedDelete;

  /**
   * Parameter order matches slots 1 to 9 in ActivityFavoritesBindingImpl. Swapping two same-typed
   * arguments, such as the two RecyclerViews or the two CheckBoxes, would still compile but bind
   * the wrong views.
   */
  public ActivityFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView favoritesCatalogue,
      android.widget.CheckBox favoritesCheckbox,
      androidx.recyclerview.widget.RecyclerView favoritesList,
      com.fenlator.widget.view.MenuBarView favoritesMenu,
      android.widget.TextView favoritesMore,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout favoritesRefresh,
      android.view.View favoritesSelected,
      android.widget.CheckBox favoritesSelectedCheck,
      android.view.View favoritesSelectedDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoritesCatalogue = favoritesCatalogue;
    this.favoritesCheckbox = favoritesCheckbox;
    this.favoritesList = favoritesList;
    this.favoritesMenu = favoritesMenu;
    this.favoritesMore = favoritesMore;
    this.favoritesRefresh = favoritesRefresh;
    this.favoritesSelected = favoritesSelected;
    this.favoritesSelectedCheck = favoritesSelectedCheck;
    this.favoritesSelectedDelete = favoritesSelectedDelete;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may give the new view its layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFavoritesBinding>inflateInternal(inflater, R.layout.activity_favorites, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false, so the returned root is detached.
    return ViewDataBinding.<ActivityFavoritesBinding>inflateInternal(inflater, R.layout.activity_favorites, null, false, component);
  }

  public static ActivityFavoritesBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFavoritesBinding)bind(component, view, R.layout.activity_favorites);
  }
}
