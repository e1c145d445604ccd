/*
 * Gives typed access to four views of the unit_comment_content layout: an EditText, a plain View,
 * a RecyclerView and a TextView. It creates instances by inflating that layout or binding a view
 * already inflated from it. Overloads without a component argument fetch DataBindingUtil's default
 * component and forward to the overload that takes one, which passes the layout id to
 * ViewDataBinding. The subclass finds the four views and passes them to the constructor.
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
 * Binding for unit_comment_content: one final field per view with an id that the code reads.
 */
public abstract class UnitCommentContentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText commEdit;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View commEmoji;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView commEmojiList;

  @NonNull
  public final android.widget.TextView commSend;

  public UnitCommentContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText commEdit,
      android.view.View commEmoji,
      androidx.recyclerview.widget.RecyclerView commEmojiList,
      android.widget.TextView commSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commEdit = commEdit;
    this.commEmoji = commEmoji;
    this.commEmojiList = commEmojiList;
    this.commSend = commSend;
  }

  @NonNull
  public static UnitCommentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitCommentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only lends layout params; with true the inflated
    // view is added to it.
    return ViewDataBinding.<UnitCommentContentBinding>inflateInternal(inflater, R.layout.unit_comment_content, root, attachToRoot, component);
  }

  @NonNull
  public static UnitCommentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitCommentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UnitCommentContentBinding>inflateInternal(inflater, R.layout.unit_comment_content, null, false, component);
  }

  public static UnitCommentContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitCommentContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from unit_comment_content.
    return (UnitCommentContentBinding)bind(component, view, R.layout.unit_comment_content);
  }
}
