/*
 * Exposes the three TextViews and the MenuBarView of activity_deletion_confirm as final fields,
 * and supplies static factories that inflate or bind that layout. Each factory without a component
 * fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes
 * one. That overload calls ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_deletion_confirm, and a concrete subclass provides the resolved views through
 * the constructor.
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
 * Binding for activity_deletion_confirm: one final field per view with an id that the code reads.
 */
public abstract class ActivityDeletionConfirmBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView confirmClearAssetsDesc;

  @NonNull
  public final android.widget.TextView confirmClearAssetsTitle;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView confirmMenu;

  @NonNull
  public final android.widget.TextView confirmSubmit;

  /**
   * The views are assigned in the order confirmClearAssetsDesc, confirmClearAssetsTitle,
   * confirmMenu, confirmSubmit. A subclass must pass its mapped views in this order, or fields
   * receive the wrong views.
   */
  public ActivityDeletionConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView confirmClearAssetsDesc,
      android.widget.TextView confirmClearAssetsTitle,
      com.fenlator.widget.view.MenuBarView confirmMenu,
      android.widget.TextView confirmSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmClearAssetsDesc = confirmClearAssetsDesc;
    this.confirmClearAssetsTitle = confirmClearAssetsTitle;
    this.confirmMenu = confirmMenu;
    this.confirmSubmit = confirmSubmit;
  }

  @NonNull
  public static ActivityDeletionConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The given parent provides layout parameters, and attachToRoot decides whether the new root
    // is also added to it.
    return ViewDataBinding.<ActivityDeletionConfirmBinding>inflateInternal(inflater, R.layout.activity_deletion_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeletionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must insert the returned root into a
    // hierarchy.
    return ViewDataBinding.<ActivityDeletionConfirmBinding>inflateInternal(inflater, R.layout.activity_deletion_confirm, null, false, component);
  }

  public static ActivityDeletionConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeletionConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base helper keyed by this layout id, then casts the binding it produces to
    // this class.
    return (ActivityDeletionConfirmBinding)bind(component, view, R.layout.activity_deletion_confirm);
  }
}
