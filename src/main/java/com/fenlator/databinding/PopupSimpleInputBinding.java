/*
 * Gives typed access to the views of the popup_simple_input layout: a title, a confirm TextView,
 * an inputMin LinearLayout with its EditText and number TextView, and an inputMaxNum TextView.
 * Each inflate overload reaches ViewDataBinding.inflateInternal with R.layout.popup_simple_input,
 * and the bind overloads reach ViewDataBinding.bind with the same id. The short overloads pass a
 * null binding component to the deprecated ones. The six fields are final and never change after
 * the constructor.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public abstract class PopupSimpleInputBinding extends ViewDataBinding {
  public final TextView inputConfirm;

  public final TextView inputMaxNum;

  public final LinearLayout inputMin;

  public final EditText inputMinEdit;

  public final TextView inputMinNum;

  public final TextView inputTitle;

  /**
   * A subclass must pass the six views in this parameter order, with confirm first and title last.
   */
  public PopupSimpleInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inputConfirm, TextView inputMaxNum, LinearLayout inputMin, EditText inputMinEdit,
      TextView inputMinNum, TextView inputTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputConfirm = inputConfirm;
    this.inputMaxNum = inputMaxNum;
    this.inputMin = inputMin;
    this.inputMinEdit = inputMinEdit;
    this.inputMinNum = inputMinNum;
    this.inputTitle = inputTitle;
  }

  public static PopupSimpleInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The null component means only root and attachToRoot decide the parent and whether the views
    // are attached.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PopupSimpleInputBinding inflate(LayoutInflater inflater) {
    // The two-argument call selects the Object overload, so the layout is inflated detached and
    // without a parent.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupSimpleInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<PopupSimpleInputBinding>inflateInternal(inflater, R.layout.popup_simple_input, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static PopupSimpleInputBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // The root is null and attachToRoot is false, so the caller must add the returned root view to
    // a container.
    return ViewDataBinding.<PopupSimpleInputBinding>inflateInternal(inflater, R.layout.popup_simple_input, null, false, bindingComponent);
  }

  public static PopupSimpleInputBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static PopupSimpleInputBinding bind(View view, Object bindingComponent) {
    // The cast throws ClassCastException if the binding for this layout id has another type.
    return (PopupSimpleInputBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.popup_simple_input);
  }
}
