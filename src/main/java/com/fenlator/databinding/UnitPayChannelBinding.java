/*
 * Exposes the pay_channel LinearLayout of unit_pay_channel as a public final field, and creates
 * the binding by inflating that layout or by binding a view already inflated from it. The
 * overloads without a component look up DataBindingUtil's default component and forward to the
 * deprecated ones. Those pass R.layout.unit_pay_channel to the ViewDataBinding base.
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
 * Binding for unit_pay_channel: one final field per view with an id that the code reads.
 */
public abstract class UnitPayChannelBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, so callers can add or remove children through it without a cast.
   */
  @NonNull
  public final android.widget.LinearLayout payChannel;

  /**
   * The final field is set once here from the view a subclass supplies, and never changes
   * afterwards.
   */
  public UnitPayChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout payChannel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payChannel = payChannel;
  }

  @NonNull
  public static UnitPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the returned view is not added
    // to it.
    return ViewDataBinding.<UnitPayChannelBinding>inflateInternal(inflater, R.layout.unit_pay_channel, root, attachToRoot, component);
  }

  @NonNull
  public static UnitPayChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UnitPayChannelBinding>inflateInternal(inflater, R.layout.unit_pay_channel, null, false, component);
  }

  public static UnitPayChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitPayChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the base build the binding class registered for unit_pay_channel, which
    // is then cast to this type.
    return (UnitPayChannelBinding)bind(component, view, R.layout.unit_pay_channel);
  }
}
