/*
 * Keeps the LinearLayout root of activity_customer_service_v3 together with its one required
 * child, fragment_container, using view binding without the data binding runtime. Both inflate
 * overloads end in bind, which looks the child up by id. bind returns a new instance or throws
 * when the child is absent.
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
 * View binding for activity_customer_service_v3: the root and one field per view with an id that the code reads.
 */
public final class ActivityCustomerServiceV3Binding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  private ActivityCustomerServiceV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false means the returned view is the layout's own root rather than the
    // parent, which bind needs. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_customer_service_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceV3Binding bind(@NonNull View rootView) {
    int id;
    // The block is left only when the lookup returns null, and id still holds the id that was
    // searched for. The exception text is then "Missing required view with ID: " followed by the
    // full resource name of fragment_container.
    missingId: {
      id = R.id.fragment_container;
      android.widget.FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityCustomerServiceV3Binding((android.widget.LinearLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
