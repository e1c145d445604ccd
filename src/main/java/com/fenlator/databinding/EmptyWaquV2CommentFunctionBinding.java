/*
 * Serves as the abstract binding type for the empty_waqu_v2_comment_function layout and has no
 * view or variable fields. The static inflate and bind methods are the only entry points, and each
 * one passes the layout id to the data binding library. The library creates the concrete binding
 * and the method returns it as this type. The deprecated overloads let a caller supply a
 * component, and the others use the library's default.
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
 * Binding for empty_waqu_v2_comment_function: one final field per view with an id that the code reads.
 */
public abstract class EmptyWaquV2CommentFunctionBinding extends ViewDataBinding {
  /**
   * The count of observable fields for the base class to track; the subclass passes 0.
   */
  public EmptyWaquV2CommentFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EmptyWaquV2CommentFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload, keeping one
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyWaquV2CommentFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives the root and attach flag unchanged, so attaching is left to the
    // library call.
    return ViewDataBinding.<EmptyWaquV2CommentFunctionBinding>inflateInternal(inflater, R.layout.empty_waqu_v2_comment_function, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyWaquV2CommentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyWaquV2CommentFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always a detached inflation: null parent, attach false.
    return ViewDataBinding.<EmptyWaquV2CommentFunctionBinding>inflateInternal(inflater, R.layout.empty_waqu_v2_comment_function, null, false, component);
  }

  public static EmptyWaquV2CommentFunctionBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, bound with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyWaquV2CommentFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The library creates the binding for this layout id, and the cast expects it to be of this
    // type.
    return (EmptyWaquV2CommentFunctionBinding)bind(component, view, R.layout.empty_waqu_v2_comment_function);
  }
}
