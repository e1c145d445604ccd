/*
 * View binding for wx_pay_img_layout: bind looks up eight required children of a LinearLayout root
 * and builds the binding, and both inflate forms pass through bind. The lookups run in a fixed
 * order and stop at the first view that is absent, so a layout lacking several ids reports only
 * the earliest one in that order. The binding holds references only and reads or writes no view
 * state; countdownText and timeText are set from the same argument.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlator.R;

/**
 * View binding for wx_pay_img_layout: the root and one field per view with an id that the code reads.
 */
public final class WxPayImgLayoutBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView moneyText;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView orderText;

  @NonNull
  public final android.widget.TextView payContent;

  @NonNull
  public final android.widget.TextView payTypeText;

  @NonNull
  public final android.widget.ImageView qrCodeImage;

  @NonNull
  public final android.widget.TextView saveButton;

  @NonNull
  public final android.widget.TextView timeText;

  /** time_text under the name the QR code popup's countdown writes it by (one view). */
  @NonNull
  public final android.widget.TextView countdownText;

  /**
   * The constructor is private so that a binding exists only after bind has found every view. All
   * fields are final and set once here.
   */
  private WxPayImgLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView moneyText, @NonNull android.widget.TextView nameText, @NonNull android.widget.TextView orderText, @NonNull android.widget.TextView payContent, @NonNull android.widget.TextView payTypeText, @NonNull android.widget.ImageView qrCodeImage, @NonNull android.widget.TextView saveButton, @NonNull android.widget.TextView timeText) {
    this.rootView = rootView;
    this.moneyText = moneyText;
    this.nameText = nameText;
    this.orderText = orderText;
    this.payContent = payContent;
    this.payTypeText = payTypeText;
    this.qrCodeImage = qrCodeImage;
    this.saveButton = saveButton;
    this.timeText = timeText;
    this.countdownText = timeText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxPayImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxPayImgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params for the root.
    // Attaching is done separately so the inflated view, not the parent, becomes the root passed
    // to bind. When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.wx_pay_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxPayImgLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left early when a view is missing, with id still naming that view.
    // Leaving the block leads to the error path; the return inside it is the only way to succeed.
    missingId: {
      id = R.id.money_text;
      android.widget.TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.name_text;
      android.widget.TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.order_text;
      android.widget.TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.pay_content;
      android.widget.TextView payContent = ViewBindings.findChildViewById(rootView, id);
      if (payContent == null) {
        break missingId;
      }

      id = R.id.pay_type_text;
      android.widget.TextView payTypeText = ViewBindings.findChildViewById(rootView, id);
      if (payTypeText == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      android.widget.ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.save_button;
      android.widget.TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.time_text;
      android.widget.TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the view passed in is not a
      // LinearLayout.
      return new WxPayImgLayoutBinding((android.widget.LinearLayout) rootView, moneyText, nameText, orderText, payContent, payTypeText, qrCodeImage, saveButton, timeText);
    }
    // For example, if order_text cannot be found, id holds R.id.order_text here and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
