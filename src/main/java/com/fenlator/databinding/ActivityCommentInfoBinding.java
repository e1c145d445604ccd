/*
 * Typed view handle for activity_comment_info, holding fifteen views: seven TextViews, a
 * MenuBarView, a SwipeRefreshLayout, a RecyclerView, a CommentContentUnit, a plain View and three
 * image views of two classes. The constructor only stores the views it is given. The static
 * inflate and bind overloads go through ViewDataBinding for this layout and return the concrete
 * binding with every field set.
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
 * Binding for activity_comment_info: one final field per view with an id that the code reads.
 */
public abstract class ActivityCommentInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView commContent;

  /**
   * commHeader uses the app's own ImageView class, unlike commIdentity and commLinkIcon, which are
   * android.widget.ImageView.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView commHeader;

  @NonNull
  public final android.widget.ImageView commIdentity;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView commInfoMenu;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout commInfoRefresh;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View commLink;

  @NonNull
  public final android.widget.ImageView commLinkIcon;

  @NonNull
  public final android.widget.TextView commLinkNum;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView commList;

  @NonNull
  public final android.widget.TextView commName;

  @NonNull
  public final android.widget.TextView commReplyHot;

  @NonNull
  public final android.widget.TextView commReplyNum;

  @NonNull
  public final android.widget.TextView commReplyTime;

  @NonNull
  public final com.fenlator.common.unit.CommentContentUnit commReplyUnit;

  @NonNull
  public final android.widget.TextView commTime;

  /**
   * Takes the fifteen views in parameter order; seven of them are TextViews, so swapping two of
   * those would still compile but put each view in the wrong field.
   */
  public ActivityCommentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView commContent,
      com.fenlator.widget.view.ImageView commHeader,
      android.widget.ImageView commIdentity,
      com.fenlator.widget.view.MenuBarView commInfoMenu,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout commInfoRefresh,
      android.view.View commLink,
      android.widget.ImageView commLinkIcon,
      android.widget.TextView commLinkNum,
      androidx.recyclerview.widget.RecyclerView commList,
      android.widget.TextView commName,
      android.widget.TextView commReplyHot,
      android.widget.TextView commReplyNum,
      android.widget.TextView commReplyTime,
      com.fenlator.common.unit.CommentContentUnit commReplyUnit,
      android.widget.TextView commTime) {
    // Hands the local field count to ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.commContent = commContent;
    this.commHeader = commHeader;
    this.commIdentity = commIdentity;
    this.commInfoMenu = commInfoMenu;
    this.commInfoRefresh = commInfoRefresh;
    this.commLink = commLink;
    this.commLinkIcon = commLinkIcon;
    this.commLinkNum = commLinkNum;
    this.commList = commList;
    this.commName = commName;
    this.commReplyHot = commReplyHot;
    this.commReplyNum = commReplyNum;
    this.commReplyTime = commReplyTime;
    this.commReplyUnit = commReplyUnit;
    this.commTime = commTime;
  }

  @NonNull
  public static ActivityCommentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, or null unless one was set; with attachToRoot
    // true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_comment_info through the library and returns the binding that the library
    // builds for that layout id.
    return ViewDataBinding.<ActivityCommentInfoBinding>inflateInternal(inflater, R.layout.activity_comment_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned root.
    return ViewDataBinding.<ActivityCommentInfoBinding>inflateInternal(inflater, R.layout.activity_comment_info, null, false, component);
  }

  public static ActivityCommentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_comment_info layout; the cast narrows the
    // library's result.
    return (ActivityCommentInfoBinding)bind(component, view, R.layout.activity_comment_info);
  }
}
