/*
 * Holds typed references to the service screen's views: an ImageView, two TextViews, a
 * RecyclerView, an EditText and another TextView. The inflate overloads inflate
 * R.layout.activity_service through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * an existing tree. Forms without a component forward DataBindingUtil.getDefaultComponent() to the
 * deprecated forms.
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
 * Binding for activity_service: one final field per view with an id that the code reads.
 */
public abstract class ActivityServiceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView serviceBack;

  @NonNull
  public final android.widget.TextView serviceTitle;

  @NonNull
  public final android.widget.TextView serviceKnowledge;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView serviceList;

  @NonNull
  public final android.widget.EditText serviceInput;

  @NonNull
  public final android.widget.TextView serviceSend;

  /**
   * Stores each view passed by the concrete subclass once. Because the fields are final, a binding
   * always refers to the views of the tree it was made from.
   */
  public ActivityServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView serviceBack,
      android.widget.TextView serviceTitle,
      android.widget.TextView serviceKnowledge,
      androidx.recyclerview.widget.RecyclerView serviceList,
      android.widget.EditText serviceInput,
      android.widget.TextView serviceSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceBack = serviceBack;
    this.serviceTitle = serviceTitle;
    this.serviceKnowledge = serviceKnowledge;
    this.serviceList = serviceList;
    this.serviceInput = serviceInput;
    this.serviceSend = serviceSend;
  }

  /**
   * A non-null root with attachToRoot false supplies only layout parameters. With attachToRoot
   * true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceBinding>inflateInternal(inflater, R.layout.activity_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the caller must add the returned root to a view hierarchy
    // itself.
    return ViewDataBinding.<ActivityServiceBinding>inflateInternal(inflater, R.layout.activity_service, null, false, component);
  }

  public static ActivityServiceBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent() may return null when no default component has been
    // set, and the deprecated form accepts null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityServiceBinding)bind(component, view, R.layout.activity_service);
  }
}
