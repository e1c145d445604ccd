/*
 * Gives callers typed ways to get a binding for activity_deletion_customize, either by inflating
 * the layout or by wrapping a view that already holds it. The short inflate and bind overloads
 * pass DataBindingUtil's default component to the deprecated overloads that take one. Those hand
 * the layout id to ViewDataBinding. The class declares no view fields, so callers reach views
 * through the root.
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
 * Binding for activity_deletion_customize: one final field per view with an id that the code reads.
 */
public abstract class ActivityDeletionCustomizeBinding extends ViewDataBinding {
  public ActivityDeletionCustomizeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No views are stored here, so only the component, root and local field count reach the
    // superclass.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDeletionCustomizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root can give the new view its layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionCustomizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeletionCustomizeBinding>inflateInternal(inflater, R.layout.activity_deletion_customize, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeletionCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionCustomizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned root is not attached to anything.
    return ViewDataBinding.<ActivityDeletionCustomizeBinding>inflateInternal(inflater, R.layout.activity_deletion_customize, null, false, component);
  }

  public static ActivityDeletionCustomizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeletionCustomizeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeletionCustomizeBinding)bind(component, view, R.layout.activity_deletion_customize);
  }
}
