/*
 * Holds the eleven id'd views of adapter_comment_list in final fields, set once by the constructor
 * from views a subclass has already located. The static inflate and bind methods produce instances
 * for this layout: the short overloads add DataBindingUtil.getDefaultComponent(), and the
 * deprecated overloads pass R.layout.adapter_comment_list to ViewDataBinding. Views are typed
 * individually, for example nested RecyclerView, plain View and the project's ImageView class.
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
 * Binding for adapter_comment_list: one final field per view with an id that the code reads.
 */
public abstract class AdapterCommentListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView commContent;

  /**
   * Typed as the project's own ImageView class rather than android.widget.ImageView, unlike
   * commIdentity and commLinkIcon.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView commHeader;

  @NonNull
  public final android.widget.ImageView commIdentity;

  /**
   * Held as a plain View, so only View methods are available without a cast; commLink is the same.
   */
  @NonNull
  public final android.view.View commItem;

  /**
   * A nested list inside each inflated tree; this class sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView commItemList;

  @NonNull
  public final android.view.View commLink;

  @NonNull
  public final android.widget.ImageView commLinkIcon;

  @NonNull
  public final android.widget.TextView commLinkNum;

  @NonNull
  public final android.widget.TextView commListNum;

  @NonNull
  public final android.widget.TextView commName;

  @NonNull
  public final android.widget.TextView commTimer;

  /**
   * The order of the view parameters is the contract with the subclass, which passes its mapped
   * views by position. Five share the TextView type, so swapping two of those would still compile
   * but bind the wrong views.
   */
  public AdapterCommentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView commContent,
      com.fenlator.widget.view.ImageView commHeader,
      android.widget.ImageView commIdentity,
      android.view.View commItem,
      androidx.recyclerview.widget.RecyclerView commItemList,
      android.view.View commLink,
      android.widget.ImageView commLinkIcon,
      android.widget.TextView commLinkNum,
      android.widget.TextView commListNum,
      android.widget.TextView commName,
      android.widget.TextView commTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commContent = commContent;
    this.commHeader = commHeader;
    this.commIdentity = commIdentity;
    this.commItem = commItem;
    this.commItemList = commItemList;
    this.commLink = commLink;
    this.commLinkIcon = commLinkIcon;
    this.commLinkNum = commLinkNum;
    this.commListNum = commListNum;
    this.commName = commName;
    this.commTimer = commTimer;
  }

  @NonNull
  public static AdapterCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false leaves adding the view to the caller; root then only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCommentListBinding>inflateInternal(inflater, R.layout.adapter_comment_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are ignored until the view is placed in a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterCommentListBinding>inflateInternal(inflater, R.layout.adapter_comment_list, null, false, component);
  }

  public static AdapterCommentListBinding bind(@NonNull View view) {
    // Binds to an existing tree whose root came from adapter_comment_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCommentListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterCommentListBinding)bind(component, view, R.layout.adapter_comment_list);
  }
}
