/*
 * Exposes the eight id-bearing views of unit_often_listen as public final fields, including a
 * ViewPager and a material TabLayout. Static factories inflate the layout or bind an existing
 * view. The overloads without a component use DataBindingUtil's default component and delegate to
 * the deprecated ones, which give R.layout.unit_often_listen to the ViewDataBinding base. A
 * subclass fills all eight fields through the constructor in one fixed order.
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
 * Binding for unit_often_listen: one final field per view with an id that the code reads.
 */
public abstract class UnitOftenListenBinding extends ViewDataBinding {
  /**
   * Typed as the project's own ImageView class, while iconTop is a platform ImageView, so the two
   * image fields are not interchangeable.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView icon;

  @NonNull
  public final android.widget.ImageView iconTop;

  @NonNull
  public final android.widget.TextView oftenMore;

  /**
   * This class neither gives the pager an adapter nor links it with oftenTab. Any such setup, for
   * example TabLayout.setupWithViewPager, is left to calling code or the layout.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager oftenPage;

  @NonNull
  public final com.google.android.material.tabs.TabLayout oftenTab;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView textTop;

  @NonNull
  public final android.widget.TextView tips;

  /**
   * The parameters follow the ids alphabetically, from icon to tips, matching bindings slots 1 to
   * 8 in the subclass. The four TextViews, oftenMore, text, textTop and tips, share a type, so
   * reordering them would compile but bind the wrong views.
   */
  public UnitOftenListenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView icon,
      android.widget.ImageView iconTop,
      android.widget.TextView oftenMore,
      androidx.viewpager.widget.ViewPager oftenPage,
      com.google.android.material.tabs.TabLayout oftenTab,
      android.widget.TextView text,
      android.widget.TextView textTop,
      android.widget.TextView tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconTop = iconTop;
    this.oftenMore = oftenMore;
    this.oftenPage = oftenPage;
    this.oftenTab = oftenTab;
    this.text = text;
    this.textTop = textTop;
    this.tips = tips;
  }

  @NonNull
  public static UnitOftenListenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitOftenListenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // added to it.
    return ViewDataBinding.<UnitOftenListenBinding>inflateInternal(inflater, R.layout.unit_often_listen, root, attachToRoot, component);
  }

  @NonNull
  public static UnitOftenListenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitOftenListenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the top view gets no parent layout params.
    return ViewDataBinding.<UnitOftenListenBinding>inflateInternal(inflater, R.layout.unit_often_listen, null, false, component);
  }

  public static UnitOftenListenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitOftenListenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id leading the base to build a binding of this class for view.
    return (UnitOftenListenBinding)bind(component, view, R.layout.unit_often_listen);
  }
}
