/*
 * Typed view handle for activity_browser_v2, which exposes a MenuBarView and a WebView page in
 * place of a toolbar. Each inflate or bind overload reaches ViewDataBinding, which either inflates
 * the layout or binds an existing root, and returns the concrete binding with both fields filled.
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
 * Binding for activity_browser_v2: one final field per view with an id that the code reads.
 */
public abstract class ActivityBrowserV2Binding extends ViewDataBinding {
  @NonNull
  public final com.fenlator.widget.view.MenuBarView browserMenu;

  @NonNull
  public final android.webkit.WebView browserPage;

  /**
   * Receives browserMenu and browserPage in slot order 1 and 2 from the concrete class; both are
   * stored once and never reassigned.
   */
  public ActivityBrowserV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.MenuBarView browserMenu,
      android.webkit.WebView browserPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browserMenu = browserMenu;
    this.browserPage = browserPage;
  }

  @NonNull
  public static ActivityBrowserV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, or null when none has been set; with
    // attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowserV2Binding>inflateInternal(inflater, R.layout.activity_browser_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowserV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowserV2Binding>inflateInternal(inflater, R.layout.activity_browser_v2, null, false, component);
  }

  public static ActivityBrowserV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowserV2Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_browser_v2 layout; the layout id decides which
    // binding class the library builds.
    return (ActivityBrowserV2Binding)bind(component, view, R.layout.activity_browser_v2);
  }
}
