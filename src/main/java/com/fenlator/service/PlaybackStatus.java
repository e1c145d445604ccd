/*
 * Fixed set of playback states, each a singleton pairing a rank with a string resource for its
 * label.
 */
package com.fenlator.service;

public abstract class PlaybackStatus {
   public final int labelRes;
   /**
    * order ranks the states: Idle 0, Loading 1, Ready 2, Error 3.
    */
   public final int order;

   /**
    * No equals is defined here or in the subclasses, so a status made with new is never equal to
    * the INSTANCE of its class even with the same values.
    */
   public PlaybackStatus(int order, int labelRes) {
      this.order = order;
      this.labelRes = labelRes;
   }

   public static final class Error extends PlaybackStatus {
      public static final PlaybackStatus.Error INSTANCE = new PlaybackStatus.Error(3, 2131953370);

      public Error(int order, int labelRes) {
         super(order, labelRes);
      }
   }

   public static final class Idle extends PlaybackStatus {
      public static final PlaybackStatus.Idle INSTANCE = new PlaybackStatus.Idle(0, 2131953368);

      public Idle(int order, int labelRes) {
         super(order, labelRes);
      }
   }

   public static final class Loading extends PlaybackStatus {
      public static final PlaybackStatus.Loading INSTANCE = new PlaybackStatus.Loading(1, 2131953369);

      public Loading(int order, int labelRes) {
         super(order, labelRes);
      }
   }

   public static final class Ready extends PlaybackStatus {
      public static final PlaybackStatus.Ready INSTANCE = new PlaybackStatus.Ready(2, 2131953370);

      public Ready(int order, int labelRes) {
         super(order, labelRes);
      }
   }
}
