/*
 * Exposes the views of activity_deletion_drama as typed fields and offers ways to inflate that
 * layout or wrap an existing view of it. The short inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding with the
 * layout id. The fields are set once in the constructor, which ActivityDeletionDramaBindingImpl
 * calls with views it has already cast.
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
 * Binding for activity_deletion_drama: one final field per view with an id that the code reads.
 */
public abstract class ActivityDeletionDramaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView accountConfirm;

  @NonNull
  public final android.widget.TextView accountDrama;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView accountMenu;

  /**
   * The three views arrive in the same order as their slots 1 to 3 in
   * ActivityDeletionDramaBindingImpl.
   */
  public ActivityDeletionDramaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView accountConfirm,
      android.widget.TextView accountDrama,
      com.fenlator.widget.view.MenuBarView accountMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountConfirm = accountConfirm;
    this.accountDrama = accountDrama;
    this.accountMenu = accountMenu;
  }

  @NonNull
  public static ActivityDeletionDramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionDramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeletionDramaBinding>inflateInternal(inflater, R.layout.activity_deletion_drama, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeletionDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the new root comes back detached and without a parent's layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionDramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeletionDramaBinding>inflateInternal(inflater, R.layout.activity_deletion_drama, null, false, component);
  }

  public static ActivityDeletionDramaBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeletionDramaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeletionDramaBinding)bind(component, view, R.layout.activity_deletion_drama);
  }
}
