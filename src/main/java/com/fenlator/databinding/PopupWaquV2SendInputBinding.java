/*
 * Wraps the popup_waqu_v2_send_input layout without exposing any child view, so callers reach its
 * content through getRoot(). The static factories inflate the layout or bind an already inflated
 * view. Those without a component argument fetch DataBindingUtil's default component and forward
 * to the overload that takes one.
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
 * Binding for popup_waqu_v2_send_input: one final field per view with an id that the code reads.
 */
public abstract class PopupWaquV2SendInputBinding extends ViewDataBinding {
  public PopupWaquV2SendInputBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No views are passed up, as this binding keeps no field per child view.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupWaquV2SendInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWaquV2SendInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only lends layout params; with true the inflated
    // view is added to it.
    return ViewDataBinding.<PopupWaquV2SendInputBinding>inflateInternal(inflater, R.layout.popup_waqu_v2_send_input, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWaquV2SendInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWaquV2SendInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the result is detached.
    return ViewDataBinding.<PopupWaquV2SendInputBinding>inflateInternal(inflater, R.layout.popup_waqu_v2_send_input, null, false, component);
  }

  public static PopupWaquV2SendInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWaquV2SendInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from popup_waqu_v2_send_input.
    return (PopupWaquV2SendInputBinding)bind(component, view, R.layout.popup_waqu_v2_send_input);
  }
}
