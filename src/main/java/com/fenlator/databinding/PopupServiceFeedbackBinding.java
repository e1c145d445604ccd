/*
 * Gives typed access to the views of the popup_service_feedback layout: a TabLayout, an EditText,
 * a RecyclerView, and cancel and submit TextViews. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.popup_service_feedback, and the bind overloads
 * reach ViewDataBinding.bind with the same id. The short overloads pass a null binding component
 * to the deprecated ones. The fields are final and are set only by the constructor.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;
import com.google.android.material.tabs.TabLayout;

public abstract class PopupServiceFeedbackBinding extends ViewDataBinding {
  public final TextView feedsCancel;

  public final EditText feedsEdit;

  public final RecyclerView feedsImage;

  public final TextView feedsSubmit;

  public final TabLayout feedsTab;

  /**
   * The views come in a fixed parameter order, with the cancel TextView first and the TabLayout
   * last, and a subclass must supply them in exactly that order.
   */
  public PopupServiceFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView feedsCancel, EditText feedsEdit, RecyclerView feedsImage, TextView feedsSubmit,
      TabLayout feedsTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedsCancel = feedsCancel;
    this.feedsEdit = feedsEdit;
    this.feedsImage = feedsImage;
    this.feedsSubmit = feedsSubmit;
    this.feedsTab = feedsTab;
  }

  public static PopupServiceFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // A null component is forwarded, so root and attachToRoot alone decide where the views end up.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PopupServiceFeedbackBinding inflate(LayoutInflater inflater) {
    // The two-argument call picks the Object overload, which inflates with no parent and does not
    // attach.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupServiceFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<PopupServiceFeedbackBinding>inflateInternal(inflater, R.layout.popup_service_feedback, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static PopupServiceFeedbackBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Since no parent is given, the caller must attach the returned root view before it can be
    // shown.
    return ViewDataBinding.<PopupServiceFeedbackBinding>inflateInternal(inflater, R.layout.popup_service_feedback, null, false, bindingComponent);
  }

  public static PopupServiceFeedbackBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static PopupServiceFeedbackBinding bind(View view, Object bindingComponent) {
    // The cast fails with ClassCastException if the binding found for this layout is of another
    // type.
    return (PopupServiceFeedbackBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.popup_service_feedback);
  }
}
