package com.fenlator.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import androidx.media3.common.MediaItem;

/**
 * Playback contract. State is exposed as StateFlow and LiveData.
 */
public interface PlayerController {
   StateFlow getIsPlayingFlow();

   void setQueue(List<MediaItem> songs, MediaItem startSong, long startPositionMs);

   StateFlow getPositionFlow();

   void setSpeed(float speed);

   StateFlow getDurationFlow();

   void appendItems(ArrayList<MediaItem> songs);

   void play();

   /** The buffered share of the current item, 0 to 100 (the player's buffered percentage). */
   StateFlow getBufferingFlow();

   void pause();

   void previous();

   StateFlow getPlaybackFlow();

   void setPlaylist(ArrayList<MediaItem> songs);

   /**
    * A callback registered here stays attached until removeListener is called with the same
    * callback.
    */
   void addListener(PlayerController.Callback callback);

   LiveData<MediaItem> getCurrentSong();

   default LiveData<MediaItem> getCurrentItem() {
      return getCurrentSong();
   }

   ArrayList getQueue();

   StateFlow<PlaybackState> getEventFlow();

   default StateFlow<PlaybackState> playbackStateFlow() {
      return getEventFlow();
   }

   void setRepeatMode(PlaybackStatus status);

   void next();

   StateFlow getErrorFlow();

   void seekToIndex(int index);

   void setUrl(String url);

   boolean isPrepared();

   void removeListener(PlayerController.Callback callback);

   void stop();

   MutableLiveData<List<MediaItem>> getSession();

   void prepare();

   void release();

   void playSong(MediaItem song);

   default void playItem(MediaItem item) {
      playSong(item);
   }

   /** Makes the given item the current one, preferring the queued instance with its media id. */
   void setCurrentItem(MediaItem item);

   void seekTo(long positionMs);

   void addItem(MediaItem song);

   /** The playback state (the event flow). */
   default StateFlow<PlaybackState> getPlayStateFlow() {
      return getEventFlow();
   }

   default StateFlow<PlaybackState> getPlayState() {
      return getEventFlow();
   }

   /** Plays the whole list, from startSong at startPositionMs. */
   default void playAll(List<MediaItem> songs, MediaItem startSong, long startPositionMs) {
      setQueue(songs, startSong, startPositionMs);
   }

   /** Makes songs the playlist and plays it from startSong at startPositionMs (as playAll). */
   default void setPlaylist(List<MediaItem> songs, MediaItem startSong, long startPositionMs) {
      playAll(songs, startSong, startPositionMs);
   }

   /** Plays one chapter. */
   default void play(app.media2.MediaChapterBean chapter) {
      playSong(com.fenlator.utils.MediaUtils.toMediaItem(chapter));
   }

   /** Makes the chapter the current one; playback starts only when startPlaying is true. */
   default void play(app.media2.MediaChapterBean chapter, boolean startPlaying) {
      if (startPlaying) play(chapter); else setCurrentItem(com.fenlator.utils.MediaUtils.toMediaItem(chapter));
   }

   /** The repeat status, as setRepeatMode sets it (the flow getIsPlayingFlow gives). */
   @SuppressWarnings("unchecked")
   default StateFlow<PlaybackStatus> playbackStatus() {
      return (StateFlow<PlaybackStatus>) getIsPlayingFlow();
   }

   default void setPlaybackStatus(PlaybackStatus status) {
      setRepeatMode(status);
   }

   /** A new queue of songs, played from startSong at startPositionMs. */
   default void setQueueAt(List<MediaItem> songs, MediaItem startSong, long startPositionMs) {
      setQueue(songs, startSong, startPositionMs);
   }

   /**
    * Called when playback completes.
    */
   public interface Callback {
      void onComplete();
   }
}
