/*
 * Wraps fragment_playlist_detail around a CoordinatorLayout root, holding an AppBarLayout, two
 * plain Views, a RecyclerView, a ProgressBar and two TextViews. Both inflate overloads inflate
 * without attaching, add the root to the parent on request and then call bind, which builds the
 * binding from findViewById results in one constructor call.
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
 * View binding for fragment_playlist_detail: the root and one field per view with an id that the code reads.
 */
public final class FragmentPlaylistDetailBinding implements ViewBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final View block01;

  @NonNull
  public final View block02;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ProgressBar pbLoading;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView playlistPlayAll;

  private FragmentPlaylistDetailBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
      @NonNull com.google.android.material.appbar.AppBarLayout appBar, @NonNull View block01,
      @NonNull View block02, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
      @NonNull android.widget.ProgressBar pbLoading, @NonNull android.widget.TextView tvStatus,
      @NonNull android.widget.TextView playlistPlayAll) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.block01 = block01;
    this.block02 = block02;
    this.recyclerView = recyclerView;
    this.pbLoading = pbLoading;
    this.tvStatus = tvStatus;
    this.playlistPlayAll = playlistPlayAll;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout root even when a parent is given; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_playlist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding bind(@NonNull View rootView) {
    // The views go straight from findViewById into the constructor with no presence check, so an
    // id absent from the layout leaves its field null. The generic findViewById takes its type
    // from each constructor parameter, so a view of another class under an id throws
    // ClassCastException, as does a root that is not a CoordinatorLayout. The id here is
    // recycler_view, not recyclerView.
    return new FragmentPlaylistDetailBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView,
        rootView.findViewById(R.id.app_bar), rootView.findViewById(R.id.block_01),
        rootView.findViewById(R.id.block_02), rootView.findViewById(R.id.recycler_view),
        rootView.findViewById(R.id.pb_loading), rootView.findViewById(R.id.tvStatus),
        rootView.findViewById(R.id.playlist_play_all));
  }
}
