/*
 * Gives typed entry points for the adapter_more_ranking layout. The inflate overloads build a new
 * view tree and binding, and the bind overloads wrap views that already exist. The overloads
 * without a component argument fill in DataBindingUtil's default component and defer to the
 * deprecated ones. Those pass R.layout.adapter_more_ranking to ViewDataBinding, which returns the
 * concrete binding. No child view fields are declared, so views are reached through getRoot.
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
 * Binding for adapter_more_ranking: one final field per view with an id that the code reads.
 */
public abstract class AdapterMoreRankingBinding extends ViewDataBinding {
  public AdapterMoreRankingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The concrete subclass gives 0, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterMoreRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component along with the caller's arguments.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMoreRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the new view is not added to root and only uses its layout params.
    return ViewDataBinding.<AdapterMoreRankingBinding>inflateInternal(inflater, R.layout.adapter_more_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMoreRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMoreRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root view gets no parent layout params.
    return ViewDataBinding.<AdapterMoreRankingBinding>inflateInternal(inflater, R.layout.adapter_more_ranking, null, false, component);
  }

  public static AdapterMoreRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMoreRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides the binding class ViewDataBinding returns, which lets this cast
    // succeed.
    return (AdapterMoreRankingBinding)bind(component, view, R.layout.adapter_more_ranking);
  }
}
