/*
 * Adds a second sort key to an existing comparator for local cache rows or offline tasks.
 */
package com.fenlator.mvc.mine.local;

import app.offline.entity.OfflineTaskEntity;

import java.util.Comparator;

/**
 * Mode 0 orders MineLocalCacheItem and any other mode orders OfflineTaskEntity. Ties from delegate
 * fall back to compareValues on the two titles.
 */
public final class ChainedComparator implements Comparator {
   /**
    * Primary ordering; any nonzero result it returns is final.
    */
   public final Comparator delegate;
   public final int mode;

   public ChainedComparator(Comparator delegate, int mode) {
      this.mode = mode;
      this.delegate = delegate;
   }

   @Override
   public final int compare(Object leftObj, Object rightObj) {
      switch (this.mode) {
         case 0: {
            // Both values are cast before comparing, so passing the wrong type for the mode throws
            // ClassCastException.
            MineLocalCacheItem left = (MineLocalCacheItem) leftObj;
            MineLocalCacheItem right = (MineLocalCacheItem) rightObj;
            int result = this.delegate.compare(left, right);
            // compareValues places a null title first; for example, a delegate result of 0 with
            // titles "B" and "A" gives a positive value, so "A" sorts first.
            return result == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(left.title, right.title) : result;
         }
         default: {
            OfflineTaskEntity left = (OfflineTaskEntity) leftObj;
            OfflineTaskEntity right = (OfflineTaskEntity) rightObj;
            int result = this.delegate.compare(left, right);
            return result == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(left.getTitle(), right.getTitle()) : result;
         }
      }
   }
}
