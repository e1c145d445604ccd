package com.fenlator.service;

import androidx.lifecycle.Observer;

import androidx.media3.common.MediaItem;
import app.settings.AppSettings;

/**
 * Settings observer for the current song.
 */
public final class CurrentSongObserver implements Observer<MediaItem> {
   // Persists the current song id and, when a song is set, the user that owns playback.
   @Override
   public final void onChanged(MediaItem song) {
      AppSettings settings = AppSettings.INSTANCE;
      String id;
      if (song != null) {
         id = song.mediaId;
      } else {
         id = null;
      }
      // The stored id is never null; a missing song or id is stored as an empty string.
      String value = id == null ? "" : id;
      settings.setCurrentSongId(value);
      // Clearing the song keeps the owner id of the previous song.
      if (song != null) {
         long userId = AppSettings.getCurrentUserId();
         settings.setCurrentPlaybackOwnerUserId(userId);
      }
   }
}
