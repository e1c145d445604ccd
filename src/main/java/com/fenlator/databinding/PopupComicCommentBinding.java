/*
 * Declares the data-binding base type for popup_comic_comment with eleven view fields: one
 * EditText, one RecyclerView, seven TextViews and two plain Views. The concrete subclass passes
 * the views in through the constructor. The static inflate and bind overloads all route to
 * ViewDataBinding.inflateInternal or bind with R.layout.popup_comic_comment, and the
 * non-deprecated ones fill in DataBindingUtil.getDefaultComponent().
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
 * Binding for popup_comic_comment: one final field per view with an id that the code reads.
 */
public abstract class PopupComicCommentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText commentEdit;

  /**
   * commentHeader and commentInputBar are typed as plain View, so their concrete classes are not
   * exposed here.
   */
  @NonNull
  public final android.view.View commentHeader;

  @NonNull
  public final android.widget.TextView commentHot;

  @NonNull
  public final android.view.View commentInputBar;

  @NonNull
  public final android.widget.TextView commentKeyboardHot;

  @NonNull
  public final android.widget.TextView commentKeyboardTime;

  @NonNull
  public final android.widget.TextView commentKeyboardTitle;

  /**
   * Like any RecyclerView, it shows no rows until it has both a layout manager and an adapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView commentList;

  @NonNull
  public final android.widget.TextView commentSend;

  @NonNull
  public final android.widget.TextView commentTime;

  @NonNull
  public final android.widget.TextView commentTitle;

  /**
   * Parameters are assigned in the listed order; seven are TextViews, so the subclass must pass
   * them in exactly this order or the wrong views end up in the fields.
   */
  public PopupComicCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText commentEdit,
      android.view.View commentHeader,
      android.widget.TextView commentHot,
      android.view.View commentInputBar,
      android.widget.TextView commentKeyboardHot,
      android.widget.TextView commentKeyboardTime,
      android.widget.TextView commentKeyboardTitle,
      androidx.recyclerview.widget.RecyclerView commentList,
      android.widget.TextView commentSend,
      android.widget.TextView commentTime,
      android.widget.TextView commentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEdit = commentEdit;
    this.commentHeader = commentHeader;
    this.commentHot = commentHot;
    this.commentInputBar = commentInputBar;
    this.commentKeyboardHot = commentKeyboardHot;
    this.commentKeyboardTime = commentKeyboardTime;
    this.commentKeyboardTitle = commentKeyboardTitle;
    this.commentList = commentList;
    this.commentSend = commentSend;
    this.commentTime = commentTime;
    this.commentTitle = commentTitle;
  }

  @NonNull
  public static PopupComicCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component form of the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupComicCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true the inflated layout is also added
    // to it.
    return ViewDataBinding.<PopupComicCommentBinding>inflateInternal(inflater, R.layout.popup_comic_comment, root, attachToRoot, component);
  }

  @NonNull
  public static PopupComicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupComicCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root has no parent-derived layout params.
    return ViewDataBinding.<PopupComicCommentBinding>inflateInternal(inflater, R.layout.popup_comic_comment, null, false, component);
  }

  public static PopupComicCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupComicCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the binding for this layout over the given view; the
    // cast narrows the returned ViewDataBinding.
    return (PopupComicCommentBinding)bind(component, view, R.layout.popup_comic_comment);
  }
}
