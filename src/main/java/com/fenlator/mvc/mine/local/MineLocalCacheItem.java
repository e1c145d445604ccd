/*
 * Holds one row of local cache data: a business type and id, display texts, a progress value, a
 * cover URL and the offline tasks grouped under it. Equality, hashing and the text form are
 * written by hand over all ten fields. hashCode and toString also carry two fixed entries, a zero
 * chapter id and an empty asset kind, which are not fields and so never change equality.
 */
package com.fenlator.mvc.mine.local;

import app.offline.entity.OfflineTaskEntity;

import java.util.List;

public final class MineLocalCacheItem {
   public final int businessType;
   public final long businessId;
   public final String title;
   public final String typeText;
   public final String metaText;
   public final String sizeText;
   public final int progress;
   public final String coverUrl;
   /**
    * Kept separately from tasks; nothing here checks that it matches tasks.size().
    */
   public final int taskCount;
   public final List<OfflineTaskEntity> tasks;

   public MineLocalCacheItem(int businessType, long businessId, String title, String typeText, String metaText, String sizeText, int progress, String coverUrl, int taskCount, List tasks) {
      this.businessType = businessType;
      this.businessId = businessId;
      this.title = title;
      this.typeText = typeText;
      this.metaText = metaText;
      this.sizeText = sizeText;
      this.progress = progress;
      this.coverUrl = coverUrl;
      this.taskCount = taskCount;
      this.tasks = tasks;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MineLocalCacheItem)) {
         return false;
      } else {
         // Reference fields are compared with this object's equals, so a null field on this side
         // throws NullPointerException, while a null on the other side just yields false.
         MineLocalCacheItem that = (MineLocalCacheItem)other;
         if (this.businessType != that.businessType) {
            return false;
         } else if (this.businessId != that.businessId) {
            return false;
         } else if (!this.title.equals(that.title)) {
            return false;
         } else if (!this.typeText.equals(that.typeText)) {
            return false;
         } else if (!this.metaText.equals(that.metaText)) {
            return false;
         } else if (!this.sizeText.equals(that.sizeText)) {
            return false;
         } else if (this.progress != that.progress) {
            return false;
         } else if (!this.coverUrl.equals(that.coverUrl)) {
            return false;
         } else if (this.taskCount != that.taskCount) {
            return false;
         } else if (!this.tasks.equals(that.tasks)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step folds in one field as result * 31 + hash, wrapping on int overflow; for
      // businessType 1 and businessId 2 the first steps give 1, then 1 * 31 + 2 = 33.
      int result = Integer.hashCode(this.businessType);
      result = result * 31 + Long.hashCode(this.businessId);
      // chapterId is always 0 and assetKind always empty
      result = result * 31 + Long.hashCode(0L);
      result = result * 31 + "".hashCode();
      result = result * 31 + this.title.hashCode();
      result = result * 31 + this.typeText.hashCode();
      result = result * 31 + this.metaText.hashCode();
      result = result * 31 + this.sizeText.hashCode();
      result = result * 31 + Integer.hashCode(this.progress);
      result = result * 31 + this.coverUrl.hashCode();
      result = result * 31 + Integer.hashCode(this.taskCount);
      result = result * 31 + this.tasks.hashCode();
      return result;
   }

   @Override
   public String toString() {
      // chapterId and assetKind appear as literal text, not fields; a null field prints as "null"
      // through string concatenation.
      return "MineLocalCacheItem(businessType=" + this.businessType + ", businessId=" + this.businessId + ", chapterId=0, assetKind=, title=" + this.title + ", typeText=" + this.typeText + ", metaText=" + this.metaText + ", sizeText=" + this.sizeText + ", progress=" + this.progress + ", coverUrl=" + this.coverUrl + ", taskCount=" + this.taskCount + ", tasks=" + this.tasks + ")";
   }
}
