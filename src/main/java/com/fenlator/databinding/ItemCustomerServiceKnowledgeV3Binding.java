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
  public final android.widget.TextView closeButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView retryButton;

  @NonNull
  public final android.widget.TextView summary;

  @NonNull
  public final android.view.View summaryRes;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView titleRes;

  private ItemCustomerServiceKnowledgeV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView closeButton, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView retryButton, @NonNull android.widget.TextView summary, @NonNull android.view.View summaryRes, @NonNull android.widget.TextView title, @NonNull android.widget.TextView titleRes) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.summary = summary;
    this.summaryRes = summaryRes;
    this.title = title;
    this.titleRes = titleRes;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerServiceKnowledgeV3Binding inflate(@NonNull LayoutInflater inflater) {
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
      id = R.id.closeButton;
      android.widget.TextView closeButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.summary;
      android.widget.TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.summary_res;
      android.view.View summaryRes = ViewBindings.findChildViewById(rootView, id);
      if (summaryRes == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_res;
      android.widget.TextView titleRes = ViewBindings.findChildViewById(rootView, id);
      if (titleRes == null) {
        break missingId;
      }

      return new ItemCustomerServiceKnowledgeV3Binding((android.widget.LinearLayout) rootView, closeButton, recyclerView, retryButton, summary, summaryRes, title, titleRes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
