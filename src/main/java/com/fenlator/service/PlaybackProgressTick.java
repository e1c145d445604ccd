/*
 * Immutable snapshot of one playback progress update, the current and previous positions with
 * whether playback runs and whether the position changed, compared and hashed on all four fields.
 */
package com.fenlator.service;


public final class PlaybackProgressTick {
   public final boolean isPlaying;
   public final boolean positionChanged;
   public final long position;
   public final long previousPosition;

   /**
    * The constructor takes the two positions first and the two flags after, unlike the field
    * order.
    */
   public PlaybackProgressTick(long position, long previousPosition, boolean isPlaying, boolean positionChanged) {
      this.position = position;
      this.previousPosition = previousPosition;
      this.isPlaying = isPlaying;
      this.positionChanged = positionChanged;
   }

   public int hashCode() {
      // Fields are folded in position, previousPosition, isPlaying, positionChanged order with
      // factor 31; all zero and false gives 1237 * 31 + 1237 = 39584, as Boolean.hashCode(false)
      // is 1237.
      return Boolean.hashCode(this.positionChanged) + ((Long.hashCode(this.position) * 31 + Long.hashCode(this.previousPosition)) * 31 + Boolean.hashCode(this.isPlaying)) * 31;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("PlaybackProgressTick(position=");
      builder.append(this.position);
      builder.append(", previousPosition=");
      builder.append(this.previousPosition);
      builder.append(", isPlaying=");
      builder.append(this.isPlaying);
      builder.append(", positionChanged=");
      return builder.append(this.positionChanged).append(")").toString();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof PlaybackProgressTick) {
            PlaybackProgressTick tick = (PlaybackProgressTick)other;
            // Any differing field ends the check with false; only a full match of all four returns
            // true.
            if (this.position == tick.position) {
               if (this.previousPosition != tick.previousPosition) {
                  return false;
               }

               if (this.isPlaying != tick.isPlaying) {
                  return false;
               }

               if (this.positionChanged == tick.positionChanged) {
                  return true;
               }
            }
         }

         return false;
      }
   }
}
