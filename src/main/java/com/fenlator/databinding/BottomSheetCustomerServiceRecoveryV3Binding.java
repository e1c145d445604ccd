package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlator.R;

/**
 * View binding for bottom_sheet_customer_service_recovery_v3: the root and one field per view with an id that the code reads.
 */
public final class BottomSheetCustomerServiceRecoveryV3Binding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  private BottomSheetCustomerServiceRecoveryV3Binding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCustomerServiceRecoveryV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCustomerServiceRecoveryV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_customer_service_recovery_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCustomerServiceRecoveryV3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new BottomSheetCustomerServiceRecoveryV3Binding((android.widget.LinearLayout) rootView);
  }
}
