package com.fenlator.offline;

import time.ServerClock;
import kotlin.ranges.RangesKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ClockReader {
   public static final ClockReader instance = new ClockReader();

   // Reads the clock, falling back to 0 on failure and never returning a negative value.
   public static long readOrZero() {
      Object value;
      // Any Throwable is caught, including errors, not only exceptions.
      try {
         value = ServerClock.currentTimeMillis();
      } catch (Throwable e) {
         value = ResultKt.createFailure(e);
      }

      Long fallback = 0L;
      // Example: a reading of -5 returns 0.
      return RangesKt.coerceAtLeast(((Number) (value instanceof Result.Failure ? fallback : value)).longValue(), 0L);
   }

   /** The current time of the server clock as readOrZero gives it (callers' timestamp fallback). */
   public static long now() {
      return readOrZero();
   }
}
