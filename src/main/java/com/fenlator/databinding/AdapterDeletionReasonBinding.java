/*
 * Exposes the two id'd views of adapter_deletion_reason, a LinearLayout and a TextView, through
 * final fields set once in the constructor. The static inflate overloads create a new tree from
 * R.layout.adapter_deletion_reason, and bind wraps one that already exists. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * versions.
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
 * Binding for adapter_deletion_reason: one final field per view with an id that the code reads.
 */
public abstract class AdapterDeletionReasonBinding extends ViewDataBinding {
  /**
   * A LinearLayout found by id inside the tree, kept as its own field apart from getRoot().
   */
  @NonNull
  public final android.widget.LinearLayout deletionMain;

  @NonNull
  public final android.widget.TextView deletionReason;

  /**
   * The two view types differ, so the compiler catches a swapped pair of arguments.
   */
  public AdapterDeletionReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout deletionMain,
      android.widget.TextView deletionReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deletionMain = deletionMain;
    this.deletionReason = deletionReason;
  }

  @NonNull
  public static AdapterDeletionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is false, root contributes only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDeletionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterDeletionReasonBinding>inflateInternal(inflater, R.layout.adapter_deletion_reason, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterDeletionReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not applied yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDeletionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterDeletionReasonBinding>inflateInternal(inflater, R.layout.adapter_deletion_reason, null, false, component);
  }

  public static AdapterDeletionReasonBinding bind(@NonNull View view) {
    // Wraps an existing adapter_deletion_reason tree rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDeletionReasonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here ties the result to this class, so the cast holds.
    return (AdapterDeletionReasonBinding)bind(component, view, R.layout.adapter_deletion_reason);
  }
}
