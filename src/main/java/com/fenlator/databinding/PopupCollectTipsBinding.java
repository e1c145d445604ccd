/*
 * Declares the data-binding base type for popup_collect_tips with one view field, which the
 * concrete subclass fills through the constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.popup_collect_tips, and the non-deprecated
 * ones supply DataBindingUtil.getDefaultComponent() as the component.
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
 * Binding for popup_collect_tips: one final field per view with an id that the code reads.
 */
public abstract class PopupCollectTipsBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so widget-specific calls on it need a cast.
   */
  @NonNull
  public final android.view.View collectAlter;

  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * PopupCollectTipsBindingImpl passes 0.
   */
  public PopupCollectTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View collectAlter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectAlter = collectAlter;
  }

  @NonNull
  public static PopupCollectTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCollectTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true the inflated layout is also added
    // to it.
    return ViewDataBinding.<PopupCollectTipsBinding>inflateInternal(inflater, R.layout.popup_collect_tips, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCollectTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCollectTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupCollectTipsBinding>inflateInternal(inflater, R.layout.popup_collect_tips, null, false, component);
  }

  public static PopupCollectTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCollectTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the binding for this layout over the given view; the
    // cast narrows the returned ViewDataBinding.
    return (PopupCollectTipsBinding)bind(component, view, R.layout.popup_collect_tips);
  }
}
