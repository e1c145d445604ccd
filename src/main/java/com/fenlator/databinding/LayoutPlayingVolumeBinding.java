/*
 * Binds layout_playing_volume's LinearLayout root and its single SeekBar to final fields. inflate
 * builds the layout unattached, adds it to a parent if asked, and passes the root to bind, which
 * throws if volume_seek_bar is missing.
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
 * View binding for layout_playing_volume: the root and one field per view with an id that the code reads.
 */
public final class LayoutPlayingVolumeBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * A platform SeekBar; a view of another class under volume_seek_bar makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final android.widget.SeekBar volumeSeekBar;

  private LayoutPlayingVolumeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayingVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayingVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_playing_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayingVolumeBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break out of this block always means volume_seek_bar was missing.
    missingId: {
      id = R.id.volume_seek_bar;
      android.widget.SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      return new LayoutPlayingVolumeBinding((android.widget.LinearLayout) rootView, volumeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
