/*
 * Holds direct references to the four views of the activity_waqu_v2_active layout that have ids,
 * and offers two ways to obtain them. inflate builds a new view tree from that layout, and bind
 * wraps a tree that already exists. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin, which names
 * R.layout.activity_waqu_v2_active to ViewDataBinding.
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
 * Binding for activity_waqu_v2_active: one final field per view with an id that the code reads.
 */
public abstract class ActivityWaquV2ActiveBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout rather than a View, so callers reach the views
   * inside that include through its own fields.
   */
  @NonNull
  public final EmptyWaquV2ActiveBinding activeEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView activeList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView activeMenu;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout activeRefresh;

  public ActivityWaquV2ActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyWaquV2ActiveBinding activeEmpty,
      androidx.recyclerview.widget.RecyclerView activeList,
      com.fenlator.widget.view.MenuBarView activeMenu,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout activeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeEmpty = activeEmpty;
    this.activeList = activeList;
    this.activeMenu = activeMenu;
    this.activeRefresh = activeRefresh;
  }

  @NonNull
  public static ActivityWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only lends layout
    // parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWaquV2ActiveBinding>inflateInternal(inflater, R.layout.activity_waqu_v2_active, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the layout's root gets no layout parameters until it is added to
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWaquV2ActiveBinding>inflateInternal(inflater, R.layout.activity_waqu_v2_active, null, false, component);
  }

  public static ActivityWaquV2ActiveBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from this layout instead of building a new one; view should be
    // the root of that tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWaquV2ActiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id, which ties the returned object to this layout's binding
    // class.
    return (ActivityWaquV2ActiveBinding)bind(component, view, R.layout.activity_waqu_v2_active);
  }
}
