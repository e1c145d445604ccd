/*
 * Wraps fragment_member, holding the LinearLayout root and two TagFlowLayout views found by id.
 * bind is the single place where instances are made, and both inflate overloads end there.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlator.R;

/**
 * View binding for fragment_member: the root and one field per view with an id that the code reads.
 */
public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  /** The search history's tags. */
  @NonNull
  public final com.zhy.view.flowlayout.TagFlowLayout memberHistory;

  /** The hot words' tags. */
  @NonNull
  public final com.zhy.view.flowlayout.TagFlowLayout memberHot;

  private FragmentMemberBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zhy.view.flowlayout.TagFlowLayout memberHistory,
      @NonNull com.zhy.view.flowlayout.TagFlowLayout memberHot) {
    this.rootView = rootView;
    this.memberHistory = memberHistory;
    this.memberHot = memberHot;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching so that bind sees the new root. When attachToParent
    // is true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The views are taken straight from findViewById with no presence check, so an id absent from
    // the layout leaves that field null. A root that is not a LinearLayout throws
    // ClassCastException.
    return new FragmentMemberBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.member_history), rootView.findViewById(R.id.member_hot));
  }
}
