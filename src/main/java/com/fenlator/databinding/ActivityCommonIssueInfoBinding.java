/*
 * Holds the five id'd views of activity_common_issue_info as final fields and provides static
 * factories that inflate that layout or attach to an already inflated one. Factories without a
 * component argument substitute DataBindingUtil.getDefaultComponent() and defer to deprecated
 * overloads. Those overloads pass R.layout.activity_common_issue_info to
 * ViewDataBinding.inflateInternal or bind, and the concrete subclass supplies the views through
 * the constructor.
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
 * Binding for activity_common_issue_info: one final field per view with an id that the code reads.
 */
public abstract class ActivityCommonIssueInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView issueKey;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView issueMenu;

  /**
   * Typed as plain View, so callers get only View methods here, unlike issueKey and issueValue.
   */
  @NonNull
  public final android.view.View issueNo;

  @NonNull
  public final android.widget.TextView issueValue;

  @NonNull
  public final android.view.View issueYes;

  /**
   * Parameters are in the order issueKey, issueMenu, issueNo, issueValue, issueYes. The subclass
   * must pass its mapped views in exactly this order.
   */
  public ActivityCommonIssueInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView issueKey,
      com.fenlator.widget.view.MenuBarView issueMenu,
      android.view.View issueNo,
      android.widget.TextView issueValue,
      android.view.View issueYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.issueKey = issueKey;
    this.issueMenu = issueMenu;
    this.issueNo = issueNo;
    this.issueValue = issueValue;
    this.issueYes = issueYes;
  }

  @NonNull
  public static ActivityCommonIssueInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonIssueInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters, and the root joins it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityCommonIssueInfoBinding>inflateInternal(inflater, R.layout.activity_common_issue_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonIssueInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonIssueInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the root itself.
    return ViewDataBinding.<ActivityCommonIssueInfoBinding>inflateInternal(inflater, R.layout.activity_common_issue_info, null, false, component);
  }

  public static ActivityCommonIssueInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonIssueInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the base helper keyed by this layout id and casts the result to this class.
    return (ActivityCommonIssueInfoBinding)bind(component, view, R.layout.activity_common_issue_info);
  }
}
