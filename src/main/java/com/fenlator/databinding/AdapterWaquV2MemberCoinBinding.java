/*
 * Gives callers one abstract type for the adapter_waqu_v2_member_coin layout, plus static
 * factories that produce it. The non-deprecated overloads fill in DataBindingUtil's default
 * component and forward to the deprecated ones. Those pass the layout id to ViewDataBinding's
 * inflateInternal or bind and cast the result to this type.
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
 * Binding for adapter_waqu_v2_member_coin: one final field per view with an id that the code reads.
 */
public abstract class AdapterWaquV2MemberCoinBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * AdapterWaquV2MemberCoinBindingImpl passes 0.
   */
  public AdapterWaquV2MemberCoinBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterWaquV2MemberCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params for the new views, and when attachToRoot is true they are also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWaquV2MemberCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterWaquV2MemberCoinBinding>inflateInternal(inflater, R.layout.adapter_waqu_v2_member_coin, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWaquV2MemberCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWaquV2MemberCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attach, the returned root gets no layout params from a parent.
    return ViewDataBinding.<AdapterWaquV2MemberCoinBinding>inflateInternal(inflater, R.layout.adapter_waqu_v2_member_coin, null, false, component);
  }

  public static AdapterWaquV2MemberCoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWaquV2MemberCoinBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view, and the cast assumes that
    // binding is a subclass of this type.
    return (AdapterWaquV2MemberCoinBinding)bind(component, view, R.layout.adapter_waqu_v2_member_coin);
  }
}
