/*
 * Binds the inflated fragment_customer_service_knowledge_v3 tree to three views: a close image, a
 * RecyclerView and a retry text view. inflate inflates the layout and delegates to bind. bind
 * checks the three ids in order and throws on the first missing one; otherwise it builds the
 * binding.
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
 * View binding for fragment_customer_service_knowledge_v3: one final field per view with an id that the code reads.
 */
public final class FragmentCustomerServiceKnowledgeV3Binding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * Typed as ImageView here, while the conversation screen's closeButton is a TextView under a
   * different id.
   */
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView retryButton;

  private FragmentCustomerServiceKnowledgeV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeButton, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView retryButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerServiceKnowledgeV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerServiceKnowledgeV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_customer_service_knowledge_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerServiceKnowledgeV3Binding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets the code after this block name the view that caused the
    // break.
    missingId: {
      // close_button in snake_case, a different id from the closeButton that the conversation
      // binding searches.
      id = R.id.close_button;
      android.widget.ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      android.widget.TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new FragmentCustomerServiceKnowledgeV3Binding((android.widget.LinearLayout) rootView, closeButton, recyclerView, retryButton);
    }
    // Example: with close_button present but recyclerView missing, id is R.id.recyclerView and
    // retry_button is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
