package com.fenlator.service;

import kotlinx.coroutines.flow.StateFlow;

public interface PlayerStateSource {
   /**
    * The sleep timer's time left in milliseconds, 0 when no timer runs.
    */
   StateFlow<Long> getStateFlow();

   /**
    * Starts (or restarts) the sleep timer; playback pauses when it runs out.
    */
   void startSleepTimer(long durationMs);

   void seek(long positionMs, boolean fromUser, boolean force);

   public static final class Defaults {
      /**
       * A convenience seek is treated as user-initiated and not forced.
       */
      public static void seekTo(PlayerStateSource source, long positionMs) {
         source.seek(positionMs, true, false);
      }
   }
}
