/*
 * Exposes the three id'd views of activity_common_issue as final fields and offers static
 * factories that inflate or bind that layout. Each factory without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes one. That
 * overload calls the ViewDataBinding helpers with R.layout.activity_common_issue, and the concrete
 * subclass supplies the resolved views through the constructor.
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
 * Binding for activity_common_issue: one final field per view with an id that the code reads.
 */
public abstract class ActivityCommonIssueBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView issueList;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView issueMenu;

  @NonNull
  public final com.google.android.material.tabs.TabLayout issueTag;

  /**
   * Views arrive already resolved, in the order issueList, issueMenu, issueTag. _localFieldCount
   * tells the base class how many observable slots to keep; the subclass passes 0.
   */
  public ActivityCommonIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView issueList,
      com.fenlator.widget.view.MenuBarView issueMenu,
      com.google.android.material.tabs.TabLayout issueTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.issueList = issueList;
    this.issueMenu = issueMenu;
    this.issueTag = issueTag;
  }

  @NonNull
  public static ActivityCommonIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout parameters, and attachToRoot decides whether the new root is also
    // added to it.
    return ViewDataBinding.<ActivityCommonIssueBinding>inflateInternal(inflater, R.layout.activity_common_issue, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach false, the returned root is detached, so the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<ActivityCommonIssueBinding>inflateInternal(inflater, R.layout.activity_common_issue, null, false, component);
  }

  public static ActivityCommonIssueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonIssueBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base helper with this layout id and casts the result. The cast holds only
    // if the binding created for that layout is of this class.
    return (ActivityCommonIssueBinding)bind(component, view, R.layout.activity_common_issue);
  }
}
