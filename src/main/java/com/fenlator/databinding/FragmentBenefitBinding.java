/*
 * Abstract data-binding type for fragment_benefit that exposes two RecyclerViews and carries one
 * click-listener variable. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads, which pass this
 * layout's id to ViewDataBinding and cast the result. The subclass supplies the two lists through
 * the constructor and writes mClick in setClick; getClick reads it back.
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
 * Binding for fragment_benefit: one final field per view with an id that the code reads.
 */
public abstract class FragmentBenefitBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView benefitChannelList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView benefitFlagList;

  /**
   * Null until setClick is called; the subclass writes it and getClick returns it as is.
   */
  @Nullable
  protected android.view.View.OnClickListener mClick;

  /**
   * The two lists arrive from the subclass already looked up; the Impl passes 0 as
   * _localFieldCount.
   */
  public FragmentBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView benefitChannelList, androidx.recyclerview.widget.RecyclerView benefitFlagList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benefitChannelList = benefitChannelList;
    this.benefitFlagList = benefitFlagList;
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBenefitBinding>inflateInternal(inflater, R.layout.fragment_benefit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root stays detached and has no parent layout params.
    return ViewDataBinding.<FragmentBenefitBinding>inflateInternal(inflater, R.layout.fragment_benefit, null, false, component);
  }

  public static FragmentBenefitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBenefitBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBenefitBinding)bind(component, view, R.layout.fragment_benefit);
  }

  /**
   * The Impl stores click in mClick and neither marks bindings dirty nor requests a rebind.
   */
  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

  @Nullable
  public android.view.View.OnClickListener getClick() {
    return mClick;
  }
}
