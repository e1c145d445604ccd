package com.fenlator.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import model.Song;

/**
 * Playback contract. State is exposed as StateFlow and LiveData, one-off events through the
 * SharedFlow.
 */
public interface PlayerController {
   StateFlow getIsPlayingFlow();

   void setQueue(List<Song> songs, Song startSong, long startPositionMs);

   StateFlow getPositionFlow();

   void setSpeed(float speed);

   StateFlow getDurationFlow();

   void appendItems(ArrayList songs);

   void play();

   StateFlow getBufferingFlow();

   void setPlaylist(ArrayList songs);

   /**
    * A callback registered here stays attached until removeListener is called with the same
    * callback.
    */
   void addListener(PlayerController.Callback callback);

   LiveData<Song> getCurrentSong();

   ArrayList getQueue();

   SharedFlow<PlayerEvent> getEventFlow();

   void setRepeatMode(PlaybackStatus status);

   void next();

   StateFlow getErrorFlow();

   void seekToIndex(int index);

   void setUrl(String url);

   boolean isPrepared();

   void removeListener(PlayerController.Callback callback);

   void stop();

   MutableLiveData getRepeatModeLiveData();

   void prepare();

   void release();

   void playSong(Song song);

   void seekTo(long positionMs);

   void insertNext(Song song);

   /**
    * Called when playback completes.
    */
   public interface Callback {
      void onComplete();
   }
}
