/*
 * Typed view handle for activity_account_deletion, holding its account RecyclerView and a
 * MenuBarView. Every static inflate or bind overload ends in ViewDataBinding, which either
 * inflates the layout or maps an existing root, and returns the concrete binding with both fields
 * set.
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
 * Binding for activity_account_deletion: one final field per view with an id that the code reads.
 */
public abstract class ActivityAccountDeletionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView accountList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView accountsMenu;

  /**
   * The concrete subclass calls this after it has found the views, passing them in slot order with
   * accountList first; _localFieldCount goes straight to ViewDataBinding.
   */
  public ActivityAccountDeletionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView accountList,
      com.fenlator.widget.view.MenuBarView accountsMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountList = accountList;
    this.accountsMenu = accountsMenu;
  }

  @NonNull
  public static ActivityAccountDeletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component stored by DataBindingUtil.setDefaultComponent, or null if none was set;
    // with attachToRoot true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountDeletionBinding>inflateInternal(inflater, R.layout.activity_account_deletion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ActivityAccountDeletionBinding>inflateInternal(inflater, R.layout.activity_account_deletion, null, false, component);
  }

  public static ActivityAccountDeletionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountDeletionBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_account_deletion layout; the library picks the
    // binding by layout id, and the cast narrows its result.
    return (ActivityAccountDeletionBinding)bind(component, view, R.layout.activity_account_deletion);
  }
}
