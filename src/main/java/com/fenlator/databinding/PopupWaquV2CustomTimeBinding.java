/*
 * Wraps the popup_waqu_v2_custom_time layout, whose root is a LinearLayout, and checks during bind
 * that two TextViews and an EditText exist under it. inflate inflates without attaching, adds the
 * root to the parent when asked, and then binds. The result holds only the root view.
 */
package com.fenlator.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlator.R;

public final class PopupWaquV2CustomTimeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public PopupWaquV2CustomTimeBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public static PopupWaquV2CustomTimeBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order, and the first absent child breaks the block with id set to it,
    // so only that child is reported even when several are missing.
    missingId: {
      id = R.id.custom_time_1;
      TextView customTime_1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.custom_time_1);
      if (customTime_1 == null) {
        break missingId;
      }

      id = R.id.custom_time_2;
      TextView customTime_2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.custom_time_2);
      if (customTime_2 == null) {
        break missingId;
      }

      id = R.id.custom_time_count;
      EditText customTimeCount = (EditText) ViewBindings.findChildViewById(rootView, R.id.custom_time_count);
      if (customTimeCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new PopupWaquV2CustomTimeBinding((LinearLayout) rootView);
    }
    // getResourceName turns the id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PopupWaquV2CustomTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PopupWaquV2CustomTimeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching and then adding by hand makes bind see the inflated root rather
    // than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_waqu_v2_custom_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
