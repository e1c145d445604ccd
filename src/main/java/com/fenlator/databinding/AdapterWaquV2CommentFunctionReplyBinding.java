/*
 * Supplies inflate and bind factories for the adapter_waqu_v2_comment_function_reply layout. The
 * shorter overloads fill in DataBindingUtil's default component and delegate to the deprecated
 * ones, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. No
 * view fields exist, so views are reached through getRoot(), and the library provides the concrete
 * subclass.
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
 * Binding for adapter_waqu_v2_comment_function_reply: one final field per view with an id that the code reads.
 */
public abstract class AdapterWaquV2CommentFunctionReplyBinding extends ViewDataBinding {
  /**
   * The concrete subclass passes 0 local fields.
   */
  public AdapterWaquV2CommentFunctionReplyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterWaquV2CommentFunctionReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWaquV2CommentFunctionReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterWaquV2CommentFunctionReplyBinding>inflateInternal(inflater, R.layout.adapter_waqu_v2_comment_function_reply, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWaquV2CommentFunctionReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWaquV2CommentFunctionReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the view goes.
    return ViewDataBinding.<AdapterWaquV2CommentFunctionReplyBinding>inflateInternal(inflater, R.layout.adapter_waqu_v2_comment_function_reply, null, false, component);
  }

  public static AdapterWaquV2CommentFunctionReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWaquV2CommentFunctionReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // Correct only when the view was inflated from adapter_waqu_v2_comment_function_reply, the id
    // passed for the lookup.
    return (AdapterWaquV2CommentFunctionReplyBinding)bind(component, view, R.layout.adapter_waqu_v2_comment_function_reply);
  }
}
