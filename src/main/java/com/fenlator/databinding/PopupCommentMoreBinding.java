/*
 * Gives typed access to the comm_more_del view of the popup_comment_more layout and offers static
 * ways to get that binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.popup_comment_more, and both bind overloads end in ViewDataBinding.bind. The concrete
 * subclass is therefore chosen by layout id, and it fills the field through the constructor below.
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
 * Binding for popup_comment_more: one final field per view with an id that the code reads.
 */
public abstract class PopupCommentMoreBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View commMoreDel;

  /**
   * The subclass passes in a view it has already found by id, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  public PopupCommentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View commMoreDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commMoreDel = commMoreDel;
  }

  @NonNull
  public static PopupCommentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCommentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupCommentMoreBinding>inflateInternal(inflater, R.layout.popup_comment_more, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCommentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCommentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller must
    // add it to a container itself.
    return ViewDataBinding.<PopupCommentMoreBinding>inflateInternal(inflater, R.layout.popup_comment_more, null, false, component);
  }

  public static PopupCommentMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCommentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is picked by the layout id passed here.
    return (PopupCommentMoreBinding)bind(component, view, R.layout.popup_comment_more);
  }
}
