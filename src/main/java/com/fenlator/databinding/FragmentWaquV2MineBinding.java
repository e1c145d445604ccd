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
 * Binding for fragment_waqu_v2_mine: one final field per view with an id that the code reads.
 */
public abstract class FragmentWaquV2MineBinding extends ViewDataBinding {
  public FragmentWaquV2MineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWaquV2MineBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentWaquV2MineBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_mine, null, false, component);
  }

  public static FragmentWaquV2MineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaquV2MineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWaquV2MineBinding)bind(component, view, R.layout.fragment_waqu_v2_mine);
  }
}
