/*
 * Binds item_customer_service_knowledge_v3, a LinearLayout root with a summary TextView and a
 * title TextView. inflate creates the tree detached, attaches it on request, and hands it to bind.
 * bind finds summary, then title, and builds the binding only when both exist; a missing one is
 * reported by name in a NullPointerException.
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
 * View binding for item_customer_service_knowledge_v3: the root and one field per view with an id that the code reads.
 */
public final class ItemCustomerServiceKnowledgeV3Binding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView summary;

  @NonNull
  public final android.widget.TextView title;

  private ItemCustomerServiceKnowledgeV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView summary, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerServiceKnowledgeV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerServiceKnowledgeV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer_service_knowledge_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerServiceKnowledgeV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups search only the root's descendants, not the root itself.
      id = R.id.summary;
      android.widget.TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both views are known to be non-null here; the root is cast to LinearLayout.
      return new ItemCustomerServiceKnowledgeV3Binding((android.widget.LinearLayout) rootView, summary, title);
    }
    // For example, with summary present and title absent, id is R.id.title when the block breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
