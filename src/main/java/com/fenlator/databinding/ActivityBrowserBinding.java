/*
 * Typed view handle for activity_browser, holding its WebView and Toolbar. The static inflate and
 * bind overloads all end in ViewDataBinding, which either inflates the layout or binds an already
 * inflated root, and return the concrete binding with both fields set.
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
 * Binding for activity_browser: one final field per view with an id that the code reads.
 */
public abstract class ActivityBrowserBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView browser;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Called from the concrete subclass once the views are found; the views arrive in slot order,
   * browser first and then toolbar.
   */
  public ActivityBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView browser,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browser = browser;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the component stored by DataBindingUtil.setDefaultComponent, or null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowserBinding>inflateInternal(inflater, R.layout.activity_browser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ActivityBrowserBinding>inflateInternal(inflater, R.layout.activity_browser, null, false, component);
  }

  public static ActivityBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_browser layout; the library picks the binding
    // by layout id, and the cast narrows its result.
    return (ActivityBrowserBinding)bind(component, view, R.layout.activity_browser);
  }
}
