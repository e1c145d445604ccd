/*
 * Wraps fragment_offline_cache: bind requires five children under the LinearLayout root (two
 * FrameLayouts, a RecyclerView, a RadioGroup and a TextView) and throws a NullPointerException
 * naming the first one missing. Both inflate overloads inflate without attaching, add the root to
 * the parent on request and then call bind. Callers therefore always receive a binding whose
 * fields all refer to views found in the layout.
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
 * View binding for fragment_offline_cache: the root and one field per view with an id that the code reads.
 */
public final class FragmentOfflineCacheBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout emptyView;

  @NonNull
  public final android.widget.FrameLayout loadingView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.RadioGroup rgFilter;

  @NonNull
  public final android.widget.TextView tvSummary;

  /**
   * The constructor is private; bind is its only caller and passes the views in this order.
   */
  private FragmentOfflineCacheBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout emptyView, @NonNull android.widget.FrameLayout loadingView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.RadioGroup rgFilter, @NonNull android.widget.TextView tvSummary) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.rgFilter = rgFilter;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineCacheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind expects; the parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fragment_offline_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineCacheBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from empty_view to tv_summary and stop at the first null. For example, if
    // rg_filter is missing, id is R.id.rg_filter on exit and tv_summary is not searched.
    missingId: {
      id = R.id.empty_view;
      android.widget.FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      android.widget.FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rg_filter;
      android.widget.RadioGroup rgFilter = ViewBindings.findChildViewById(rootView, id);
      if (rgFilter == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      android.widget.TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentOfflineCacheBinding((android.widget.LinearLayout) rootView, emptyView, loadingView, recyclerView, rgFilter, tvSummary);
    }
    // getResourceName converts the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
