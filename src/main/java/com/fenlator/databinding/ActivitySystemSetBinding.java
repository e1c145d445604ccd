/*
 * Exposes the views of the activity_system_set layout as public final fields and builds bindings
 * through static factories, either by inflating that layout or by wrapping a root that is already
 * inflated. The short overloads fetch DataBindingUtil's default component and forward to their
 * deprecated twins, which name R.layout.activity_system_set and hand off to the ViewDataBinding
 * helpers. The fields are set once, in the constructor, from views a concrete subclass finds.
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
 * Binding for activity_system_set: one final field per view with an id that the code reads.
 */
public abstract class ActivitySystemSetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView setLogoff;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView setMenu;

  @NonNull
  public final android.view.View setPasswd;

  @NonNull
  public final android.widget.TextView setPhoneText;

  @NonNull
  public final android.view.View setPrivacy;

  @NonNull
  public final android.view.View setQuit;

  @NonNull
  public final android.view.View setUser;

  @NonNull
  public final android.widget.TextView setVersion;

  @NonNull
  public final android.widget.TextView setVersionText;

  @NonNull
  public final android.widget.TextView setVersionTitle;

  /**
   * Views arrive in the same order as the fields, so a subclass must pass them by position;
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  public ActivitySystemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView setLogoff,
      com.fenlator.widget.view.MenuBarView setMenu,
      android.view.View setPasswd,
      android.widget.TextView setPhoneText,
      android.view.View setPrivacy,
      android.view.View setQuit,
      android.view.View setUser,
      android.widget.TextView setVersion,
      android.widget.TextView setVersionText,
      android.widget.TextView setVersionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setLogoff = setLogoff;
    this.setMenu = setMenu;
    this.setPasswd = setPasswd;
    this.setPhoneText = setPhoneText;
    this.setPrivacy = setPrivacy;
    this.setQuit = setQuit;
    this.setUser = setUser;
    this.setVersion = setVersion;
    this.setVersionText = setVersionText;
    this.setVersionTitle = setVersionTitle;
  }

  @NonNull
  public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // params for the top view, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySystemSetBinding>inflateInternal(inflater, R.layout.activity_system_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the top view's layout_ attributes are not turned into layout params
    // until the caller adds it to a container.
    return ViewDataBinding.<ActivitySystemSetBinding>inflateInternal(inflater, R.layout.activity_system_set, null, false, component);
  }

  public static ActivitySystemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySystemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binder lookup for this layout id returning an
    // ActivitySystemSetBinding.
    return (ActivitySystemSetBinding)bind(component, view, R.layout.activity_system_set);
  }
}
