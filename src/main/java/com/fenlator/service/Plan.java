/*
 * Immutable pair of a start index and a start position in milliseconds, with value-based equality,
 * hashing and text form.
 */
package com.fenlator.service;

public final class Plan {
   public final int startIndex;
   public final long startPositionMs;

   public Plan(int startIndex, long startPositionMs) {
      this.startIndex = startIndex;
      this.startPositionMs = startPositionMs;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof Plan) {
            Plan plan = (Plan)other;
            // Two plans are equal only when both fields match.
            if (this.startIndex == plan.startIndex && this.startPositionMs == plan.startPositionMs) {
               return true;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      int indexHash = Integer.hashCode(this.startIndex);
      // The hash is the position hash plus 31 times the index hash; Plan(2, 1000) gives 1000 + 62
      // = 1062.
      return Long.hashCode(this.startPositionMs) + indexHash * 31;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("Plan(startIndex=");
      builder.append(this.startIndex);
      builder.append(", startPositionMs=");
      builder.append(this.startPositionMs);
      builder.append(")");
      return builder.toString();
   }
}
