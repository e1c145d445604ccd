/*
 * Base data binding type for view_shrink_text, holding its three TextViews as final fields that
 * the generated implementation sets once. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.view_shrink_text. The bind overloads bind an
 * existing tree through ViewDataBinding.bind with that id, and the forms without a component pass
 * DataBindingUtil's default.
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
 * Binding for view_shrink_text: one final field per view with an id that the code reads.
 */
public abstract class ViewShrinkTextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView chrinkTitle;

  @NonNull
  public final android.widget.TextView shrinkClick;

  @NonNull
  public final android.widget.TextView shrinkText;

  public ViewShrinkTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView chrinkTitle,
      android.widget.TextView shrinkClick,
      android.widget.TextView shrinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chrinkTitle = chrinkTitle;
    this.shrinkClick = shrinkClick;
    this.shrinkText = shrinkText;
  }

  @NonNull
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewShrinkTextBinding>inflateInternal(inflater, R.layout.view_shrink_text, root, attachToRoot, component);
  }

  @NonNull
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload with a null parent, so the new root is not attached and
    // gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewShrinkTextBinding>inflateInternal(inflater, R.layout.view_shrink_text, null, false, component);
  }

  public static ViewShrinkTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShrinkTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binding built for this view, which is why the cast to
    // this type holds for a view of this layout.
    return (ViewShrinkTextBinding)bind(component, view, R.layout.view_shrink_text);
  }
}
