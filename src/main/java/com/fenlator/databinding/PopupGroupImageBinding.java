/*
 * Gives typed access to the close icon, the image and the title of the popup_group_image layout.
 * It creates instances either by inflating that layout or by binding a view already inflated from
 * it. Every overload without a component argument fetches DataBindingUtil's default component and
 * forwards to the overload that takes one, which passes the layout id to ViewDataBinding. The
 * concrete subclass finds the three views and hands them to the constructor.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

/**
 * Binding for popup_group_image: one final field per view with an id that the code reads.
 */
public abstract class PopupGroupImageBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views the subclass found; the non-null contract is
   * declared, not checked here.
   */
  @NonNull
  public final ImageView groupClose;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView groupTitle;

  public PopupGroupImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView groupClose, ImageView groupImage, TextView groupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupClose = groupClose;
    this.groupImage = groupImage;
    this.groupTitle = groupTitle;
  }

  @NonNull
  public static PopupGroupImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupGroupImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends its layout params; with true the inflated
    // view is added to root.
    return ViewDataBinding.<PopupGroupImageBinding>inflateInternal(inflater, R.layout.popup_group_image, root, attachToRoot, component);
  }

  @NonNull
  public static PopupGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupGroupImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupGroupImageBinding>inflateInternal(inflater, R.layout.popup_group_image, null, false, component);
  }

  public static PopupGroupImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupGroupImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from popup_group_image.
    return (PopupGroupImageBinding)bind(component, view, R.layout.popup_group_image);
  }
}
