/*
 * Abstract data binding for the listen v2 layout, holding thirteen views plus the binding of an
 * included layout, all passed in by the generated subclass. listenLoads differs from the other
 * fields: it is a whole binding, so its own views are reached through it. The inflate and bind
 * factories give this layout's id to the library's inflateInternal or bind, which builds the
 * concrete subclass. The overloads without a component argument use DataBindingUtil's default
 * component.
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
 * Binding for fragment_listen_v2: one final field per view with an id that the code reads.
 */
public abstract class FragmentListenV2Binding extends ViewDataBinding {
  @NonNull
  public final android.view.View listenAdd;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listenCatalogue;

  @NonNull
  public final android.widget.CheckBox listenCheckbox;

  @NonNull
  public final android.view.View listenFolder;

  @NonNull
  public final android.view.View listenFolderKeys;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listenList;

  /**
   * Binding of the included empty-state layout rather than a view. The subclass invalidates it,
   * runs its bindings and passes it the lifecycle owner together with its own.
   */
  @NonNull
  public final com.fenlator.databinding.EmptyNone04V2Binding listenLoads;

  /**
   * listenMax and listenMenu are the only fields here typed as a TabLayout and a custom menu bar;
   * the other ids are plain Views, RecyclerViews or CheckBoxes.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout listenMax;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView listenMenu;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout listenRefresh;

  @NonNull
  public final android.view.View listenSearch;

  @NonNull
  public final android.view.View listenSelected;

  @NonNull
  public final android.widget.CheckBox listenSelectedCheck;

  @NonNull
  public final android.view.View listenSelectedDelete;

  /**
   * The subclass passes 1 for _localFieldCount, because it observes one local field: the included
   * listenLoads binding.
   */
  public FragmentListenV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View listenAdd,
      androidx.recyclerview.widget.RecyclerView listenCatalogue,
      android.widget.CheckBox listenCheckbox,
      android.view.View listenFolder,
      android.view.View listenFolderKeys,
      androidx.recyclerview.widget.RecyclerView listenList,
      com.fenlator.databinding.EmptyNone04V2Binding listenLoads,
      com.google.android.material.tabs.TabLayout listenMax,
      com.fenlator.widget.view.MenuBarView listenMenu,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout listenRefresh,
      android.view.View listenSearch,
      android.view.View listenSelected,
      android.widget.CheckBox listenSelectedCheck,
      android.view.View listenSelectedDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listenAdd = listenAdd;
    this.listenCatalogue = listenCatalogue;
    this.listenCheckbox = listenCheckbox;
    this.listenFolder = listenFolder;
    this.listenFolderKeys = listenFolderKeys;
    this.listenList = listenList;
    this.listenLoads = listenLoads;
    this.listenMax = listenMax;
    this.listenMenu = listenMenu;
    this.listenRefresh = listenRefresh;
    this.listenSearch = listenSearch;
    this.listenSelected = listenSelected;
    this.listenSelectedCheck = listenSelectedCheck;
    this.listenSelectedDelete = listenSelectedDelete;
  }

  @NonNull
  public static FragmentListenV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards to the deprecated overload; the root is attached
    // to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListenV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_listen_v2 and returns the binding the library built for
    // that layout id, including the binding for the include.
    return ViewDataBinding.<FragmentListenV2Binding>inflateInternal(inflater, R.layout.fragment_listen_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListenV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument form below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListenV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the root is detached and has no parent layout params.
    return ViewDataBinding.<FragmentListenV2Binding>inflateInternal(inflater, R.layout.fragment_listen_v2, null, false, component);
  }

  public static FragmentListenV2Binding bind(@NonNull View view) {
    // For a view already inflated from fragment_listen_v2; forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListenV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding class, and the cast narrows the general ViewDataBinding
    // that the inherited bind returns.
    return (FragmentListenV2Binding)bind(component, view, R.layout.fragment_listen_v2);
  }
}
