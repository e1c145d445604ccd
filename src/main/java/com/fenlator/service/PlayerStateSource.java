package com.fenlator.service;

import kotlinx.coroutines.flow.StateFlow;

public interface PlayerStateSource {
   StateFlow getStateFlow();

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
