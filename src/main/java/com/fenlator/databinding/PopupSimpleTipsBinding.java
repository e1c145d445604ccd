/*
 * Gives typed access to the four TextViews of the popup_simple_tips layout through final fields
 * that the constructor sets once. The bind and inflate shortcuts touch DataBindingUtil's default
 * component, then call the deprecated overloads with a null binding component. Those overloads
 * pass R.layout.popup_simple_tips to the ViewDataBinding helpers and cast the result to this type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public abstract class PopupSimpleTipsBinding extends ViewDataBinding {
  public final TextView simpleLeft;

  public final TextView simpleMinTips;

  public final TextView simpleRight;

  public final TextView simpleTips;

  /**
   * Arguments arrive already cast by the subclass from its slot array, in field-name order rather
   * than the layout's slot order.
   */
  public PopupSimpleTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView simpleLeft, TextView simpleMinTips, TextView simpleRight, TextView simpleTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.simpleLeft = simpleLeft;
    this.simpleMinTips = simpleMinTips;
    this.simpleRight = simpleRight;
    this.simpleTips = simpleTips;
  }

  public static PopupSimpleTipsBinding bind(View view) {
    // Reading the mapper makes sure the data binding utility class is initialised.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static PopupSimpleTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PopupSimpleTipsBinding bind(View view, Object bindingComponent) {
    // The layout id tells the library which binding class to build for the view, so the cast holds
    // only for views from this layout.
    return (PopupSimpleTipsBinding)bind(bindingComponent, view, R.layout.popup_simple_tips);
  }

  @Deprecated
  public static PopupSimpleTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (PopupSimpleTipsBinding)inflateInternal(inflater, R.layout.popup_simple_tips, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the tree stays detached, and the root element's layout_ attributes
   * are not applied.
   */
  public static PopupSimpleTipsBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupSimpleTipsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (PopupSimpleTipsBinding)inflateInternal(inflater, R.layout.popup_simple_tips, null, false, bindingComponent);
  }
}
