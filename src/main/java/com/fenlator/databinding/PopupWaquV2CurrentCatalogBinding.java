/*
 * Wraps the popup_waqu_v2_current_catalog layout, whose root is a FrameLayout, and checks during
 * bind that a TextView and a RecyclerView exist under it. inflate inflates without attaching, adds
 * the root to the parent when asked, and then binds. The result holds only the root view, which
 * getRoot returns.
 */
package com.fenlator.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;

public final class PopupWaquV2CurrentCatalogBinding implements ViewBinding {
  public final FrameLayout rootView;

  public PopupWaquV2CurrentCatalogBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public static PopupWaquV2CurrentCatalogBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so breaking out leaves it holding the id that was not found.
      id = 2131362155;
      TextView currentCatalogName = (TextView) ViewBindings.findChildViewById(rootView, 2131362155);
      if (currentCatalogName == null) {
        break missingId;
      }

      id = 2131362156;
      RecyclerView currentCatalogList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362156);
      if (currentCatalogList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new PopupWaquV2CurrentCatalogBinding((FrameLayout) rootView);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PopupWaquV2CurrentCatalogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PopupWaquV2CurrentCatalogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false; the root is added by hand so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.popup_waqu_v2_current_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
