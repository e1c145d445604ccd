/*
 * Supplies inflate and bind for adapter_comment_list_item with no view fields; callers work from
 * getRoot(). Each overload without a component obtains DataBindingUtil.getDefaultComponent() and
 * delegates to the deprecated variant, which hands R.layout.adapter_comment_list_item to
 * ViewDataBinding.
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
 * Binding for adapter_comment_list_item: one final field per view with an id that the code reads.
 */
public abstract class AdapterCommentListItemBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments, since the layout exposes no view references.
   */
  public AdapterCommentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterCommentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, the parent supplies layout parameters and the caller is expected
    // to attach the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCommentListItemBinding>inflateInternal(inflater, R.layout.adapter_comment_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Root gets no layout parameters from a parent in this path.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterCommentListItemBinding>inflateInternal(inflater, R.layout.adapter_comment_list_item, null, false, component);
  }

  public static AdapterCommentListItemBinding bind(@NonNull View view) {
    // Takes a view inflated from this layout and returns its binding without re-inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCommentListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterCommentListItemBinding)bind(component, view, R.layout.adapter_comment_list_item);
  }
}
