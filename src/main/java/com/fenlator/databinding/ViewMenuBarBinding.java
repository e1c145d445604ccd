/*
 * Base data binding type for view_menu_bar, exposing its six views (a container, two titles, the
 * return and share icons, and a plain View) as final fields that the generated implementation
 * supplies once. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.view_menu_bar, and every bind overload ends in ViewDataBinding.bind with the same id.
 * Overloads without a component pass DataBindingUtil's default component.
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
 * Binding for view_menu_bar: one final field per view with an id that the code reads.
 */
public abstract class ViewMenuBarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout menuMain;

  @NonNull
  public final android.widget.TextView menuMaxTitle;

  @NonNull
  public final android.widget.TextView menuMinTitle;

  @NonNull
  public final android.widget.ImageView menuReturn;

  @NonNull
  public final android.widget.ImageView menuShare;

  @NonNull
  public final android.view.View menuUnit;

  /**
   * The views arrive in the order the implementation reads them from its bindings array, slots 1
   * to 6. The field count tells the base class how many observable fields to track, and the
   * implementation passes zero.
   */
  public ViewMenuBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout menuMain,
      android.widget.TextView menuMaxTitle,
      android.widget.TextView menuMinTitle,
      android.widget.ImageView menuReturn,
      android.widget.ImageView menuShare,
      android.view.View menuUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuMain = menuMain;
    this.menuMaxTitle = menuMaxTitle;
    this.menuMinTitle = menuMinTitle;
    this.menuReturn = menuReturn;
    this.menuShare = menuShare;
    this.menuUnit = menuUnit;
  }

  @NonNull
  public static ViewMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With false, root is only used, when
    // given, to build the layout params of the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMenuBarBinding>inflateInternal(inflater, R.layout.view_menu_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewMenuBarBinding>inflateInternal(inflater, R.layout.view_menu_bar, null, false, component);
  }

  public static ViewMenuBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMenuBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMenuBarBinding)bind(component, view, R.layout.view_menu_bar);
  }
}
