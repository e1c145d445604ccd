/*
 * Gives typed access to the list and menu bar of activity_deletion_reason, along with the factory
 * methods that produce such a binding. Inflation goes through inflateInternal with the layout id,
 * and bind goes through ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil's default one. Both fields are final and set only in the constructor.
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
 * Binding for activity_deletion_reason: one final field per view with an id that the code reads.
 */
public abstract class ActivityDeletionReasonBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView deletionList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView deletionMenu;

  /**
   * deletionList and deletionMenu come in the order of slots 1 and 2 in
   * ActivityDeletionReasonBindingImpl.
   */
  public ActivityDeletionReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView deletionList,
      com.fenlator.widget.view.MenuBarView deletionMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deletionList = deletionList;
    this.deletionMenu = deletionMenu;
  }

  @NonNull
  public static ActivityDeletionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may give the new view its layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeletionReasonBinding>inflateInternal(inflater, R.layout.activity_deletion_reason, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeletionReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeletionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false, so the returned root has no parent.
    return ViewDataBinding.<ActivityDeletionReasonBinding>inflateInternal(inflater, R.layout.activity_deletion_reason, null, false, component);
  }

  public static ActivityDeletionReasonBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeletionReasonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeletionReasonBinding)bind(component, view, R.layout.activity_deletion_reason);
  }
}
