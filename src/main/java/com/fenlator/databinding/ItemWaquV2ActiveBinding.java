/*
 * Declares the item_waqu_v2_active binding type: four final view fields set through the
 * constructor, and static factories that inflate or bind the layout. The overloads without a
 * component supply DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass the layout id to ViewDataBinding. ItemWaquV2ActiveBindingImpl extends this class and
 * passes the views it mapped into the constructor.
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
 * Binding for item_waqu_v2_active: one final field per view with an id that the code reads.
 */
public abstract class ItemWaquV2ActiveBinding extends ViewDataBinding {
  @NonNull
  public final com.fenlator.widget.view.ImageView activeCover;

  @NonNull
  public final android.widget.LinearLayout activeMain;

  @NonNull
  public final android.widget.TextView activeTag;

  @NonNull
  public final android.widget.TextView activeTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ItemWaquV2ActiveBindingImpl passes 0.
   */
  public ItemWaquV2ActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView activeCover,
      android.widget.LinearLayout activeMain,
      android.widget.TextView activeTag,
      android.widget.TextView activeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeCover = activeCover;
    this.activeMain = activeMain;
    this.activeTag = activeTag;
    this.activeTitle = activeTitle;
  }

  @NonNull
  public static ItemWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id with root and attachToRoot and returns the
    // binding created for it, cast to this type.
    return ViewDataBinding.<ItemWaquV2ActiveBinding>inflateInternal(inflater, R.layout.item_waqu_v2_active, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2ActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<ItemWaquV2ActiveBinding>inflateInternal(inflater, R.layout.item_waqu_v2_active, null, false, component);
  }

  public static ItemWaquV2ActiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWaquV2ActiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_waqu_v2_active.
    return (ItemWaquV2ActiveBinding)bind(component, view, R.layout.item_waqu_v2_active);
  }
}
