/*
 * Gives typed access to the eight views of the popup_retire_tips layout: a close LinearLayout, its
 * TextView, two retieKeys TextViews and four retieText TextViews. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.popup_retire_tips, and the bind overloads reach
 * ViewDataBinding.bind with the same layout id. The three-argument inflate and the one-argument
 * bind pass a null binding component to the deprecated overloads. The public fields are final, so
 * the same view objects stay in place for the life of the binding.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public abstract class PopupRetireTipsBinding extends ViewDataBinding {
  public final LinearLayout retieClose;

  public final TextView retieCloseText;

  public final TextView retieKeys1;

  public final TextView retieKeys2;

  public final TextView retieText1;

  public final TextView retieText2;

  public final TextView retieText3;

  public final TextView retieText4;

  /**
   * Subclasses must pass the views in this parameter order, which need not match the order the
   * views take in the layout.
   */
  public PopupRetireTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout retieClose, TextView retieCloseText, TextView retieKeys1, TextView retieKeys2,
      TextView retieText1, TextView retieText2, TextView retieText3, TextView retieText4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retieClose = retieClose;
    this.retieCloseText = retieCloseText;
    this.retieKeys1 = retieKeys1;
    this.retieKeys2 = retieKeys2;
    this.retieText1 = retieText1;
    this.retieText2 = retieText2;
    this.retieText3 = retieText3;
    this.retieText4 = retieText4;
  }

  public static PopupRetireTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passing null for the component leaves the choice of parent and attachment to root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PopupRetireTipsBinding inflate(LayoutInflater inflater) {
    // The null argument selects the Object overload, so the popup is inflated detached, with no
    // parent to take layout parameters from.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupRetireTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<PopupRetireTipsBinding>inflateInternal(inflater, R.layout.popup_retire_tips, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static PopupRetireTipsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // The root ViewGroup is null and attachToRoot is false, so the caller must add the returned
    // root view to a container itself.
    return ViewDataBinding.<PopupRetireTipsBinding>inflateInternal(inflater, R.layout.popup_retire_tips, null, false, bindingComponent);
  }

  public static PopupRetireTipsBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static PopupRetireTipsBinding bind(View view, Object bindingComponent) {
    // Throws ClassCastException if the binding found for this layout id is not a
    // PopupRetireTipsBinding.
    return (PopupRetireTipsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.popup_retire_tips);
  }
}
