/*
 * Exposes the six id-bearing views of activity_waqu_v2_account_binding as public final fields and
 * supplies static factories that inflate the layout or wrap an existing root. The plain factories
 * add DataBindingUtil's default component and forward to deprecated overloads, which call
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_waqu_v2_account_binding.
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
 * Binding for activity_waqu_v2_account_binding: one final field per view with an id that the code reads.
 */
public abstract class ActivityWaquV2AccountBindingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bindAccountIcon;

  @NonNull
  public final android.widget.EditText bindAccountText;

  @NonNull
  public final android.widget.EditText bindCode;

  @NonNull
  public final android.widget.TextView bindGet;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView bindMenu;

  @NonNull
  public final android.widget.TextView bindSubmit;

  /**
   * Takes views by position in field order; bindAccountText and bindCode are both EditText, so
   * swapping them compiles but binds the wrong inputs.
   */
  public ActivityWaquV2AccountBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView bindAccountIcon,
      android.widget.EditText bindAccountText,
      android.widget.EditText bindCode,
      android.widget.TextView bindGet,
      com.fenlator.widget.view.MenuBarView bindMenu,
      android.widget.TextView bindSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindAccountIcon = bindAccountIcon;
    this.bindAccountText = bindAccountText;
    this.bindCode = bindCode;
    this.bindGet = bindGet;
    this.bindMenu = bindMenu;
    this.bindSubmit = bindSubmit;
  }

  @NonNull
  public static ActivityWaquV2AccountBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; when it is given and attachToRoot is false, it only supplies layout params
    // for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaquV2AccountBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWaquV2AccountBindingBinding>inflateInternal(inflater, R.layout.activity_waqu_v2_account_binding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaquV2AccountBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaquV2AccountBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the top view's layout_ attributes are applied only when the caller adds it to
    // a container.
    return ViewDataBinding.<ActivityWaquV2AccountBindingBinding>inflateInternal(inflater, R.layout.activity_waqu_v2_account_binding, null, false, component);
  }

  /**
   * Wraps a view that is already this layout's root instead of inflating anew.
   */
  public static ActivityWaquV2AccountBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWaquV2AccountBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binder lookup for this layout id returning an
    // ActivityWaquV2AccountBindingBinding.
    return (ActivityWaquV2AccountBindingBinding)bind(component, view, R.layout.activity_waqu_v2_account_binding);
  }
}
