/*
 * Declares the data-binding base for the item_playlist_song layout: six final view references set
 * by the constructor, which a concrete subclass calls with the views it has found. The inflate and
 * bind overloads without a component fetch DataBindingUtil's default component. They then delegate
 * to the deprecated overloads that take one, which call into ViewDataBinding with the layout id.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

/**
 * Binding for item_playlist_song: one final field per view with an id that the code reads.
 */
public abstract class ItemPlaylistSongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvFee;

  @NonNull
  public final android.widget.TextView tvIndex;

  @NonNull
  public final android.widget.TextView tvPlayCount;

  @NonNull
  public final android.widget.TextView tvTitle;

  public ItemPlaylistSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivMore,
      android.widget.TextView tvDuration,
      android.widget.TextView tvFee,
      android.widget.TextView tvIndex,
      android.widget.TextView tvPlayCount,
      android.widget.TextView tvTitle) {
    // _localFieldCount tells the superclass how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.tvDuration = tvDuration;
    this.tvFee = tvFee;
    this.tvIndex = tvIndex;
    this.tvPlayCount = tvPlayCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil has been given, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding typed as this class, and
    // attachToRoot true adds the view to root.
    return ViewDataBinding.<ItemPlaylistSongBinding>inflateInternal(inflater, R.layout.item_playlist_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and a false attach leave the view with no parent and no parent layout params.
    return ViewDataBinding.<ItemPlaylistSongBinding>inflateInternal(inflater, R.layout.item_playlist_song, null, false, component);
  }

  public static ItemPlaylistSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaylistSongBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_playlist_song, and the layout id is passed so
    // the matching binding class is picked.
    return (ItemPlaylistSongBinding)bind(component, view, R.layout.item_playlist_song);
  }
}
