/*
 * Static factories inflate the adapter_home_list layout or attach a binding to an existing view,
 * and expose seven of its views as public final fields. The constructor receives those views
 * already cast by a subclass and stores each once, so callers read them directly instead of
 * searching by id. Overloads without a component fetch DataBindingUtil.getDefaultComponent() and
 * forward to those that take one, which call ViewDataBinding.inflateInternal with
 * R.layout.adapter_home_list; bind wraps a view already inflated from that layout.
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
 * Binding for adapter_home_list: one final field per view with an id that the code reads.
 */
public abstract class AdapterHomeListBinding extends ViewDataBinding {
  /**
   * Typed as com.fenlator.widget.view.ImageView rather than the platform ImageView, so callers get
   * that class's methods without a cast.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView coverImage;

  @NonNull
  public final android.widget.TextView listCollectNum;

  @NonNull
  public final android.widget.TextView listPlayNum;

  @NonNull
  public final android.widget.TextView maxTitle;

  @NonNull
  public final android.widget.TextView minTitle;

  /**
   * A RecyclerView; nothing here sets its adapter or layout manager, so the caller must.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView scrollTag;

  @NonNull
  public final android.widget.TextView updateStatus;

  /**
   * Five of these parameters are TextViews, so swapping two in a subclass call would compile and
   * silently put each view in the other's field.
   */
  public AdapterHomeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView coverImage,
      android.widget.TextView listCollectNum,
      android.widget.TextView listPlayNum,
      android.widget.TextView maxTitle,
      android.widget.TextView minTitle,
      androidx.recyclerview.widget.RecyclerView scrollTag,
      android.widget.TextView updateStatus) {
    // The parent constructor runs before the fields are assigned, so they are unset while
    // ViewDataBinding initialises.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.listCollectNum = listCollectNum;
    this.listPlayNum = listPlayNum;
    this.maxTitle = maxTitle;
    this.minTitle = minTitle;
    this.scrollTag = scrollTag;
    this.updateStatus = updateStatus;
  }

  @NonNull
  public static AdapterHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<AdapterHomeListBinding>inflateInternal(inflater, R.layout.adapter_home_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<AdapterHomeListBinding>inflateInternal(inflater, R.layout.adapter_home_list, null, false, component);
  }

  public static AdapterHomeListBinding bind(@NonNull View view) {
    // The view must be the root of an adapter_home_list inflation; the binding is looked up by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterHomeListBinding)bind(component, view, R.layout.adapter_home_list);
  }
}
