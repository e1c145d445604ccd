/*
 * Wraps the inflated customer-service invite dialog layout and exposes its root LinearLayout and
 * five TextViews as typed fields. A binding can be made in two ways: inflate the layout through
 * one of the inflate overloads, or pass an already inflated root to bind. Both ways end in bind,
 * which looks up every required child and stops at the first one that is absent. As a result, a
 * constructed binding never holds a null view.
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
 * View binding for dialog_customer_service_invite_v3: one final field per view with an id that the code reads.
 */
public final class DialogCustomerServiceInviteV3Binding implements ViewBinding {
  /**
   * The same object that getRoot returns; bind gets it by casting the view it was given, not by
   * searching for it.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView closeButton;

  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.TextView primaryActionButton;

  @NonNull
  public final android.widget.TextView secondaryActionButton;

  @NonNull
  public final android.widget.TextView title;

  private DialogCustomerServiceInviteV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView closeButton, @NonNull android.widget.TextView description, @NonNull android.widget.TextView primaryActionButton, @NonNull android.widget.TextView secondaryActionButton, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.title = title;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogCustomerServiceInviteV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerServiceInviteV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens by hand on the next lines, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_customer_service_invite_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerServiceInviteV3Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was missing;
    // lookups run in field order and only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.closeButton;
      android.widget.TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      android.widget.TextView primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      android.widget.TextView secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      return new DialogCustomerServiceInviteV3Binding((android.widget.LinearLayout) rootView, closeButton, description, primaryActionButton, secondaryActionButton, title);
    }
    // getResourceName turns the numeric id into its full resource name, so a layout lacking the
    // title view gives a message ending in id/title rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
