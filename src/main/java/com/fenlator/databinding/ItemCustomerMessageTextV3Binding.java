/*
 * Binds item_customer_message_text_v3, a message row with a LinearLayout root and ten child views
 * with ids. The children are a message container, message, meta, receipt and references texts,
 * frames for media and an image grid, a feedback bar, and helpful and unhelpful TextViews. inflate
 * inflates without attaching, optionally adds the root to parent, then passes it to bind. bind
 * resolves the ten ids one after another among the root's descendants and builds the binding only
 * once every view is found. If one is missing, bind stops there and throws a NullPointerException
 * naming that id, so later views are never looked up.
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
 * View binding for item_customer_message_text_v3: the root and one field per view with an id that the code reads.
 */
public final class ItemCustomerMessageTextV3Binding implements ViewBinding {
  /**
   * The row's outermost view, returned by getRoot; the nested messageContainer is a separate
   * LinearLayout.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * The fields hold direct references, so callers reach these views without repeated findViewById
   * calls.
   */
  @NonNull
  public final android.widget.FrameLayout aiFeedbackBar;

  @NonNull
  public final android.widget.TextView helpfulButton;

  @NonNull
  public final android.widget.FrameLayout imageGrid;

  @NonNull
  public final android.widget.FrameLayout mediaContainer;

  @NonNull
  public final android.widget.LinearLayout messageContainer;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView metaText;

  @NonNull
  public final android.widget.TextView receiptText;

  @NonNull
  public final android.widget.TextView referencesText;

  @NonNull
  public final android.widget.TextView unhelpfulButton;

  private ItemCustomerMessageTextV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout aiFeedbackBar, @NonNull android.widget.TextView helpfulButton, @NonNull android.widget.FrameLayout imageGrid, @NonNull android.widget.FrameLayout mediaContainer, @NonNull android.widget.LinearLayout messageContainer, @NonNull android.widget.TextView messageText, @NonNull android.widget.TextView metaText, @NonNull android.widget.TextView receiptText, @NonNull android.widget.TextView referencesText, @NonNull android.widget.TextView unhelpfulButton) {
    this.rootView = rootView;
    this.aiFeedbackBar = aiFeedbackBar;
    this.helpfulButton = helpfulButton;
    this.imageGrid = imageGrid;
    this.mediaContainer = mediaContainer;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.metaText = metaText;
    this.receiptText = receiptText;
    this.referencesText = referencesText;
    this.unhelpfulButton = unhelpfulButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerMessageTextV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerMessageTextV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params sized for that
    // parent and leaves attachment to the flag.
    View root = inflater.inflate(R.layout.item_customer_message_text_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the single place where the ten views are checked, so both inflate paths fail the
    // same way on a mismatched layout.
    return bind(root);
  }

  @NonNull
  public static ItemCustomerMessageTextV3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical id order, from ai_feedback_bar to unhelpful_button; the order
    // only decides which id is reported when several are missing.
    missingId: {
      id = R.id.ai_feedback_bar;
      android.widget.FrameLayout aiFeedbackBar = ViewBindings.findChildViewById(rootView, id);
      if (aiFeedbackBar == null) {
        break missingId;
      }

      id = R.id.helpful_button;
      android.widget.TextView helpfulButton = ViewBindings.findChildViewById(rootView, id);
      if (helpfulButton == null) {
        break missingId;
      }

      id = R.id.image_grid;
      android.widget.FrameLayout imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      id = R.id.media_container;
      android.widget.FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // message_container must be a LinearLayout; a different type here causes ClassCastException
      // at this assignment, not the missing-id error.
      id = R.id.message_container;
      android.widget.LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_text;
      android.widget.TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.meta_text;
      android.widget.TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      id = R.id.receipt_text;
      android.widget.TextView receiptText = ViewBindings.findChildViewById(rootView, id);
      if (receiptText == null) {
        break missingId;
      }

      id = R.id.references_text;
      android.widget.TextView referencesText = ViewBindings.findChildViewById(rootView, id);
      if (referencesText == null) {
        break missingId;
      }

      id = R.id.unhelpful_button;
      android.widget.TextView unhelpfulButton = ViewBindings.findChildViewById(rootView, id);
      if (unhelpfulButton == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is taken from the argument and cast to
      // LinearLayout.
      return new ItemCustomerMessageTextV3Binding((android.widget.LinearLayout) rootView, aiFeedbackBar, helpfulButton, imageGrid, mediaContainer, messageContainer, messageText, metaText, receiptText, referencesText, unhelpfulButton);
    }
    // For example, if image_grid and receipt_text are both absent, the block breaks at image_grid,
    // so only image_grid is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
