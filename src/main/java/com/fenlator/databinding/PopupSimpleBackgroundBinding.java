/*
 * Gives typed access to three TextViews of the popup_simple_background layout, one backKeys1 and
 * two backText views. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.popup_simple_background, and the bind overloads reach ViewDataBinding.bind with the
 * same id. The short overloads pass a null binding component to the deprecated ones.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public abstract class PopupSimpleBackgroundBinding extends ViewDataBinding {
  public final TextView backKeys1;

  public final TextView backText1;

  public final TextView backText2;

  /**
   * The views arrive in the order backKeys1, backText1, backText2, and a subclass must keep that
   * order.
   */
  public PopupSimpleBackgroundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView backKeys1, TextView backText1, TextView backText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backKeys1 = backKeys1;
    this.backText1 = backText1;
    this.backText2 = backText2;
  }

  public static PopupSimpleBackgroundBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // A null component is forwarded, so only root and attachToRoot affect where the views are
    // placed.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PopupSimpleBackgroundBinding inflate(LayoutInflater inflater) {
    // The null resolves to the Object overload, which inflates without a parent and does not
    // attach.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupSimpleBackgroundBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<PopupSimpleBackgroundBinding>inflateInternal(inflater, R.layout.popup_simple_background, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static PopupSimpleBackgroundBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Passing null as the root means no parent layout parameters apply, and the caller must add
    // the result to a container itself.
    return ViewDataBinding.<PopupSimpleBackgroundBinding>inflateInternal(inflater, R.layout.popup_simple_background, null, false, bindingComponent);
  }

  public static PopupSimpleBackgroundBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static PopupSimpleBackgroundBinding bind(View view, Object bindingComponent) {
    // Throws ClassCastException if the binding for this layout id is not a
    // PopupSimpleBackgroundBinding.
    return (PopupSimpleBackgroundBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.popup_simple_background);
  }
}
