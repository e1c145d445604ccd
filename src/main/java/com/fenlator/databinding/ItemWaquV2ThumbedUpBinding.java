/*
 * Declares typed access to the views of the item_waqu_v2_thumbed_up layout: three text views and
 * one image view from the app's own widget package. The constructor hands the component, root and
 * field count to ViewDataBinding and keeps the views it is given. The inflate and bind overloads
 * resolve the default component from DataBindingUtil and delegate, or give the layout id to
 * ViewDataBinding to create the concrete subclass.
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
 * Binding for item_waqu_v2_thumbed_up: one final field per view with an id that the code reads.
 */
public abstract class ItemWaquV2ThumbedUpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView thumbedContent;

  @NonNull
  public final com.fenlator.widget.view.ImageView thumbedHeader;

  @NonNull
  public final android.widget.TextView thumbedName;

  @NonNull
  public final android.widget.TextView thumbedTime;

  /**
   * The argument order, content, header, name and time, must match the slot order the concrete
   * class reads. thumbedHeader is the only argument that is not a TextView.
   */
  public ItemWaquV2ThumbedUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView thumbedContent,
      com.fenlator.widget.view.ImageView thumbedHeader,
      android.widget.TextView thumbedName,
      android.widget.TextView thumbedTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbedContent = thumbedContent;
    this.thumbedHeader = thumbedHeader;
    this.thumbedName = thumbedName;
    this.thumbedTime = thumbedTime;
  }

  @NonNull
  public static ItemWaquV2ThumbedUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null, and it is passed on as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2ThumbedUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWaquV2ThumbedUpBinding>inflateInternal(inflater, R.layout.item_waqu_v2_thumbed_up, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWaquV2ThumbedUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2ThumbedUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the item is returned detached, without container layout params.
    return ViewDataBinding.<ItemWaquV2ThumbedUpBinding>inflateInternal(inflater, R.layout.item_waqu_v2_thumbed_up, null, false, component);
  }

  public static ItemWaquV2ThumbedUpBinding bind(@NonNull View view) {
    // Binds through the deprecated overload using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWaquV2ThumbedUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the class generated for item_waqu_v2_thumbed_up; the cast holds only for
    // that layout.
    return (ItemWaquV2ThumbedUpBinding)bind(component, view, R.layout.item_waqu_v2_thumbed_up);
  }
}
