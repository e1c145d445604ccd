/*
 * Typed view handle for activity_comment_dialog, holding a RecyclerView, a MenuBarView, a
 * SwipeRefreshLayout and a CommentContentUnit. The constructor only stores the four views passed
 * in. The static overloads either inflate the layout through ViewDataBinding or bind an already
 * inflated root, and return the concrete binding with every field set.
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
 * Binding for activity_comment_dialog: one final field per view with an id that the code reads.
 */
public abstract class ActivityCommentDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView commDialogList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView commDialogMenu;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout commDialogRefresh;

  /**
   * One of the app's own unit views, held with its concrete type so callers need no cast.
   */
  @NonNull
  public final com.fenlator.common.unit.CommentContentUnit commDialogUnit;

  /**
   * Parameters arrive in slot order 1 to 4 from the concrete class, which casts each slot before
   * the call.
   */
  public ActivityCommentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView commDialogList,
      com.fenlator.widget.view.MenuBarView commDialogMenu,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout commDialogRefresh,
      com.fenlator.common.unit.CommentContentUnit commDialogUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commDialogList = commDialogList;
    this.commDialogMenu = commDialogMenu;
    this.commDialogRefresh = commDialogRefresh;
    this.commDialogUnit = commDialogUnit;
  }

  @NonNull
  public static ActivityCommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, or null if none was set; root supplies layout
    // params and, with attachToRoot true, receives the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommentDialogBinding>inflateInternal(inflater, R.layout.activity_comment_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and leaves attaching the root to the caller.
    return ViewDataBinding.<ActivityCommentDialogBinding>inflateInternal(inflater, R.layout.activity_comment_dialog, null, false, component);
  }

  public static ActivityCommentDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_comment_dialog layout; the cast narrows the
    // library's result.
    return (ActivityCommentDialogBinding)bind(component, view, R.layout.activity_comment_dialog);
  }
}
