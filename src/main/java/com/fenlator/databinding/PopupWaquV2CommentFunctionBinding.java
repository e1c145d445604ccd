/*
 * Gives typed access to the nine views of the popup_waqu_v2_comment_function layout: two
 * RecyclerViews, an EditText, an ImageView, a NestedScrollView and four TextViews. Each is held in
 * a final field that the constructor sets once. Callers get an instance through bind or inflate.
 * The shortcuts touch DataBindingUtil's default component, then call the deprecated overloads with
 * a null binding component. Those overloads pass R.layout.popup_waqu_v2_comment_function to
 * ViewDataBinding's bind or inflateInternal and cast the result, so the concrete class the library
 * picks for that layout fills the fields.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;

public abstract class PopupWaquV2CommentFunctionBinding extends ViewDataBinding {
  public final RecyclerView commEmojiList;

  public final EditText commentEdit;

  public final ImageView commentEmoji;

  public final TextView commentHot;

  public final RecyclerView commentList;

  public final NestedScrollView commentScroll;

  public final TextView commentSend;

  public final TextView commentTime;

  public final TextView commentTitle;

  /**
   * Views arrive already cast by the subclass from its slot array, in field-name order; for
   * example, commEmojiList comes first from slot 9 and commentTitle comes last from slot 1.
   */
  public PopupWaquV2CommentFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView commEmojiList, EditText commentEdit, ImageView commentEmoji,
      TextView commentHot, RecyclerView commentList, NestedScrollView commentScroll,
      TextView commentSend, TextView commentTime, TextView commentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commEmojiList = commEmojiList;
    this.commentEdit = commentEdit;
    this.commentEmoji = commentEmoji;
    this.commentHot = commentHot;
    this.commentList = commentList;
    this.commentScroll = commentScroll;
    this.commentSend = commentSend;
    this.commentTime = commentTime;
    this.commentTitle = commentTitle;
  }

  public static PopupWaquV2CommentFunctionBinding bind(View view) {
    // Reading the mapper makes sure the data binding utility class is initialised.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * When root is given, it supplies layout params for the inflated root, and attachToRoot decides
   * whether the tree is also added to it.
   */
  public static PopupWaquV2CommentFunctionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PopupWaquV2CommentFunctionBinding bind(View view, Object bindingComponent) {
    // The layout id tells the library which binding class to build for the view, so the cast holds
    // only for views from this layout.
    return (PopupWaquV2CommentFunctionBinding)bind(bindingComponent, view, R.layout.popup_waqu_v2_comment_function);
  }

  @Deprecated
  public static PopupWaquV2CommentFunctionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (PopupWaquV2CommentFunctionBinding)inflateInternal(inflater, R.layout.popup_waqu_v2_comment_function, root, attachToRoot, bindingComponent);
  }

  public static PopupWaquV2CommentFunctionBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Inflates without a parent and never attaches, so the caller must add the root to a view tree
   * itself.
   */
  @Deprecated
  public static PopupWaquV2CommentFunctionBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (PopupWaquV2CommentFunctionBinding)inflateInternal(inflater, R.layout.popup_waqu_v2_comment_function, null, false, bindingComponent);
  }
}
