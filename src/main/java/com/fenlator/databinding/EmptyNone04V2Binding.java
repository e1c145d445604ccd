/*
 * Serves as the abstract binding type for the empty_none_04_v2 layout and declares no fields of
 * its own. Callers obtain an instance only through the static inflate and bind methods, which pass
 * the layout id to the data binding library. The non-deprecated overloads supply the library's
 * default component, and the deprecated overloads take a caller's component.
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
 * Binding for empty_none_04_v2: one final field per view with an id that the code reads.
 */
public abstract class EmptyNone04V2Binding extends ViewDataBinding {
  /**
   * The subclass in this package passes 0 here, meaning no observable fields are tracked.
   */
  public EmptyNone04V2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EmptyNone04V2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same inflation as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyNone04V2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmptyNone04V2Binding>inflateInternal(inflater, R.layout.empty_none_04_v2, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyNone04V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyNone04V2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root is detached and has no container layout params.
    return ViewDataBinding.<EmptyNone04V2Binding>inflateInternal(inflater, R.layout.empty_none_04_v2, null, false, component);
  }

  public static EmptyNone04V2Binding bind(@NonNull View view) {
    // Wraps an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyNone04V2Binding bind(@NonNull View view, @Nullable Object component) {
    // Lets the library create the binding registered for this layout id, then casts it to this
    // type.
    return (EmptyNone04V2Binding)bind(component, view, R.layout.empty_none_04_v2);
  }
}
