/*
 * Binds the inflated fragment_customer_service_knowledge_detail_v3 tree, keeping its title and
 * content text views and two action views. inflate inflates the layout and calls bind. bind
 * searches four ids in a fixed order; when all exist it builds the binding through the private
 * constructor, otherwise it throws naming the first missing id.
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
 * View binding for fragment_customer_service_knowledge_detail_v3: the root and one field per view with an id that the code reads.
 */
public final class FragmentCustomerServiceKnowledgeDetailV3Binding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView contactButton;

  @NonNull
  public final android.widget.TextView contentView;

  @NonNull
  public final android.widget.TextView helpButton;

  @NonNull
  public final android.widget.TextView titleView;

  private FragmentCustomerServiceKnowledgeDetailV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView contactButton, @NonNull android.widget.TextView contentView, @NonNull android.widget.TextView helpButton, @NonNull android.widget.TextView titleView) {
    this.rootView = rootView;
    this.contactButton = contactButton;
    this.contentView = contentView;
    this.helpButton = helpButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerServiceKnowledgeDetailV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerServiceKnowledgeDetailV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for the root's layout params. The addView below attaches the root when
    // asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_customer_service_knowledge_detail_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerServiceKnowledgeDetailV3Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the missing view and the lookups after
    // it are skipped.
    missingId: {
      id = R.id.contact_button;
      android.widget.TextView contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      // content_view is the same id constant that fragment_drama_detail's binding uses, since R.id
      // constants are shared across layouts.
      id = R.id.content_view;
      android.widget.TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.help_button;
      android.widget.TextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All four views exist here; the cast requires a LinearLayout root.
      return new FragmentCustomerServiceKnowledgeDetailV3Binding((android.widget.LinearLayout) rootView, contactButton, contentView, helpButton, titleView);
    }
    // Example: if help_button is absent, contact_button and content_view pass, id holds
    // R.id.help_button, and title_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
