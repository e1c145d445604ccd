/*
 * Exposes the twelve id-bearing views of unit_home_theme as public final fields, and creates the
 * binding by inflating that layout or by binding an existing view. Overloads without a component
 * look up DataBindingUtil's default component and delegate to the deprecated ones. Those hand
 * R.layout.unit_home_theme to the ViewDataBinding base. A subclass supplies all twelve views
 * through the constructor in one fixed order.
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
 * Binding for unit_home_theme: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeThemeBinding extends ViewDataBinding {
  /**
   * Typed as the project's own ImageView class, unlike iconMore, iconMoreIcon, iconTop and
   * textMoreIcon, which are platform ImageViews. The subclass's cast fails if the layout holds
   * another class under the icon id.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView icon;

  @NonNull
  public final android.widget.ImageView iconMore;

  @NonNull
  public final android.widget.ImageView iconMoreIcon;

  @NonNull
  public final android.widget.TextView iconMoreText;

  @NonNull
  public final android.widget.ImageView iconTop;

  /**
   * The only RecyclerView among the fields. This class sets nothing on it, so any adapter or
   * layout manager comes from the layout or from calling code.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView textMore;

  @NonNull
  public final android.widget.ImageView textMoreIcon;

  @NonNull
  public final android.widget.TextView textMoreText;

  @NonNull
  public final android.widget.TextView textTop;

  @NonNull
  public final android.widget.TextView tips;

  /**
   * The parameters follow the ids alphabetically, from icon to tips, and a subclass passes
   * bindings slots 1 to 12 in that order. Several neighbours share a type, such as text and
   * textMore or iconMore and iconMoreIcon, so a reordering would still compile but bind the wrong
   * views.
   */
  public UnitHomeThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView icon,
      android.widget.ImageView iconMore,
      android.widget.ImageView iconMoreIcon,
      android.widget.TextView iconMoreText,
      android.widget.ImageView iconTop,
      androidx.recyclerview.widget.RecyclerView list,
      android.widget.TextView text,
      android.widget.TextView textMore,
      android.widget.ImageView textMoreIcon,
      android.widget.TextView textMoreText,
      android.widget.TextView textTop,
      android.widget.TextView tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconMore = iconMore;
    this.iconMoreIcon = iconMoreIcon;
    this.iconMoreText = iconMoreText;
    this.iconTop = iconTop;
    this.list = list;
    this.text = text;
    this.textMore = textMore;
    this.textMoreIcon = textMoreIcon;
    this.textMoreText = textMoreText;
    this.textTop = textTop;
    this.tips = tips;
  }

  @NonNull
  public static UnitHomeThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params; with true, the inflated view is
    // added to it.
    return ViewDataBinding.<UnitHomeThemeBinding>inflateInternal(inflater, R.layout.unit_home_theme, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the top view of unit_home_theme has no parent layout params.
    return ViewDataBinding.<UnitHomeThemeBinding>inflateInternal(inflater, R.layout.unit_home_theme, null, false, component);
  }

  public static UnitHomeThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class the base builds for view, and the result is cast to
    // this type.
    return (UnitHomeThemeBinding)bind(component, view, R.layout.unit_home_theme);
  }
}
