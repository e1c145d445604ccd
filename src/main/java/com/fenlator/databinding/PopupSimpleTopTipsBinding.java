/*
 * Gives typed access to the single TextView of the popup_simple_top_tips layout. The bind and
 * inflate shortcuts touch DataBindingUtil's default component and then call the deprecated
 * overloads with a null binding component. Those overloads pass R.layout.popup_simple_top_tips to
 * the ViewDataBinding helpers and cast the result to this type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public abstract class PopupSimpleTopTipsBinding extends ViewDataBinding {
  public final TextView simpleTopText;

  public PopupSimpleTopTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView simpleTopText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.simpleTopText = simpleTopText;
  }

  public static PopupSimpleTopTipsBinding bind(View view) {
    // Reading the mapper makes sure the data binding utility class is initialised.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static PopupSimpleTopTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PopupSimpleTopTipsBinding bind(View view, Object bindingComponent) {
    // The layout id selects which binding class the library builds for the view, so the cast holds
    // only for views inflated from this layout.
    return (PopupSimpleTopTipsBinding)bind(bindingComponent, view, R.layout.popup_simple_top_tips);
  }

  @Deprecated
  public static PopupSimpleTopTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (PopupSimpleTopTipsBinding)inflateInternal(inflater, R.layout.popup_simple_top_tips, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the tree stays detached, and the caller adds getRoot() wherever it
   * is needed.
   */
  public static PopupSimpleTopTipsBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupSimpleTopTipsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (PopupSimpleTopTipsBinding)inflateInternal(inflater, R.layout.popup_simple_top_tips, null, false, bindingComponent);
  }
}
