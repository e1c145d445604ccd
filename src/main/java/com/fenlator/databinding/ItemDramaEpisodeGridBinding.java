/*
 * Declares the data binding type for item_drama_episode_grid: an abstract ViewDataBinding holding
 * final references to twelve views that a subclass constructor passes in. The static inflate and
 * bind methods do not look up views themselves. They pass the layout id to ViewDataBinding, which
 * builds the concrete binding for that layout. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or the inherited
 * bind with the same layout id.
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
 * Binding for item_drama_episode_grid: one final field per view with an id that the code reads.
 */
public abstract class ItemDramaEpisodeGridBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View catalogPermission;

  @NonNull
  public final android.widget.LinearLayout itemRoot;

  @NonNull
  public final android.widget.ImageView ivLockTag;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.ImageView ivPlayingIcon;

  @NonNull
  public final android.widget.FrameLayout progressContainer;

  @NonNull
  public final android.widget.ProgressBar progressFill;

  @NonNull
  public final android.widget.FrameLayout statusTagContainer;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvIndex;

  @NonNull
  public final android.widget.TextView tvOfflineTag;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observed fields. The views
   * are assigned in the order the subclass passes them, so the argument order must match the field
   * list.
   */
  public ItemDramaEpisodeGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View catalogPermission,
      android.widget.LinearLayout itemRoot,
      android.widget.ImageView ivLockTag,
      android.widget.ImageView ivMore,
      android.widget.ImageView ivPlayingIcon,
      android.widget.FrameLayout progressContainer,
      android.widget.ProgressBar progressFill,
      android.widget.FrameLayout statusTagContainer,
      android.widget.TextView tvDuration,
      android.widget.TextView tvIndex,
      android.widget.TextView tvOfflineTag,
      android.widget.TextView tvTitle) {
    // super runs first and stores the component and root before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogPermission = catalogPermission;
    this.itemRoot = itemRoot;
    this.ivLockTag = ivLockTag;
    this.ivMore = ivMore;
    this.ivPlayingIcon = ivPlayingIcon;
    this.progressContainer = progressContainer;
    this.progressFill = progressFill;
    this.statusTagContainer = statusTagContainer;
    this.tvDuration = tvDuration;
    this.tvIndex = tvIndex;
    this.tvOfflineTag = tvOfflineTag;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemDramaEpisodeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, so this overload and the deprecated one behave the same
    // when no component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDramaEpisodeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This inflation goes through ViewDataBinding, which inflates the layout and maps its views
    // into the concrete subclass.
    return ViewDataBinding.<ItemDramaEpisodeGridBinding>inflateInternal(inflater, R.layout.item_drama_episode_grid, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDramaEpisodeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDramaEpisodeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, with no parent and no attachment.
    return ViewDataBinding.<ItemDramaEpisodeGridBinding>inflateInternal(inflater, R.layout.item_drama_episode_grid, null, false, component);
  }

  public static ItemDramaEpisodeGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDramaEpisodeGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which concrete binding to build for view, and the result
    // is cast to this abstract type.
    return (ItemDramaEpisodeGridBinding)bind(component, view, R.layout.item_drama_episode_grid);
  }
}
