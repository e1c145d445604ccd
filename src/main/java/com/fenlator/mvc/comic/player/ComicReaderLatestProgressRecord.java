package com.fenlator.mvc.comic.player;

/**
 * Immutable value that pairs a business id and a chapter id with an image index, a fractional
 * progress and an update time. equals and hashCode cover all five fields.
 */
public final class ComicReaderLatestProgressRecord {
    public final long businessId;
    public final long chapterId;
    public final int imageIndex;
    public final float progress;
    public final long updatedAt;

    public ComicReaderLatestProgressRecord(long businessId, long chapterId, int imageIndex, float progress, long updatedAt) {
        this.businessId = businessId;
        this.chapterId = chapterId;
        this.imageIndex = imageIndex;
        this.progress = progress;
        this.updatedAt = updatedAt;
    }

    @Override
    public final int hashCode() {
        // Factor-31 fold in field order. Float.hashCode works from the float's bit pattern, which
        // agrees with the Float.compare test in equals.
        return (((((((Long.hashCode(this.businessId) * 31) + Long.hashCode(this.chapterId)) * 31) + Integer.hashCode(this.imageIndex)) * 31) + Float.hashCode(this.progress)) * 31) + Long.hashCode(this.updatedAt);
    }

    @Override
    public final String toString() {
        return "ComicReaderLatestProgressRecord(businessId=" + this.businessId + ", chapterId=" + this.chapterId + ", imageIndex=" + this.imageIndex + ", progress=" + this.progress + ", updatedAt=" + this.updatedAt + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComicReaderLatestProgressRecord)) {
            return false;
        }
        ComicReaderLatestProgressRecord that = (ComicReaderLatestProgressRecord) other;
        if (this.businessId != that.businessId) {
            return false;
        }
        if (this.chapterId != that.chapterId) {
            return false;
        }
        if (this.imageIndex != that.imageIndex) {
            return false;
        }
        // Float.compare is used instead of != so that NaN equals NaN and 0.0f differs from -0.0f,
        // as hashCode does. With !=, two records with NaN progress would never be equal.
        if (Float.compare(this.progress, that.progress) != 0) {
            return false;
        }
        return this.updatedAt == that.updatedAt;
    }
}
