/*
 * Gives typed access to the popup_icon_tips layout, exposing its icon image and the two text views
 * iconMax and iconMin as final fields. The static inflate overloads inflate the layout, and the
 * bind overloads wrap an existing view. Every path reaches ViewDataBinding, which creates the
 * subclass and passes the three views to the constructor.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public abstract class PopupIconTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconIcon;

  @NonNull
  public final TextView iconMax;

  @NonNull
  public final TextView iconMin;

  public PopupIconTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconIcon, TextView iconMax, TextView iconMin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIcon = iconIcon;
    this.iconMax = iconMax;
    this.iconMin = iconMin;
  }

  @NonNull
  public static PopupIconTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null binding component, which is the only difference from the deprecated
    // four-argument form.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PopupIconTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PopupIconTipsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_icon_tips, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PopupIconTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PopupIconTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PopupIconTipsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_icon_tips, null, false, _bindingComponent);
  }

  @NonNull
  public static PopupIconTipsBinding bind(@NonNull View view) {
    // bind(view, null) resolves to the overload that takes a binding component, so both entry
    // points share the one lookup keyed by R.layout.popup_icon_tips.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static PopupIconTipsBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (PopupIconTipsBinding)bind(_bindingComponent, view, R.layout.popup_icon_tips);
  }
}
