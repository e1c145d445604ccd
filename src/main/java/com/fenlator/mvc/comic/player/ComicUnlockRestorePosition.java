package com.fenlator.mvc.comic.player;

/**
 * Immutable triple of chapter id, chapter index and image index, compared and hashed on all three
 * fields.
 */
public final class ComicUnlockRestorePosition {
    public final long chapterId;
    public final int chapterIndex;
    public final int imageIndex;

    /**
     * The argument order (chapterIndex, imageIndex, chapterId) differs from the field order. The
     * two ints can be swapped without a compile error.
     */
    public ComicUnlockRestorePosition(int chapterIndex, int imageIndex, long chapterId) {
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.imageIndex = imageIndex;
    }

    @Override
    public final int hashCode() {
        // Factor-31 fold. For example, chapterId 7, chapterIndex 2 and imageIndex 5 give
        // (7*31+2)*31+5 = 6794.
        return (((Long.hashCode(this.chapterId) * 31) + Integer.hashCode(this.chapterIndex)) * 31) + Integer.hashCode(this.imageIndex);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComicUnlockRestorePosition)) {
            return false;
        }
        ComicUnlockRestorePosition that = (ComicUnlockRestorePosition) obj;
        if (this.chapterId != that.chapterId) {
            return false;
        }
        if (this.chapterIndex != that.chapterIndex) {
            return false;
        }
        return this.imageIndex == that.imageIndex;
    }

    @Override
    public final String toString() {
        return "ComicUnlockRestorePosition(chapterId=" + this.chapterId + ", chapterIndex=" + this.chapterIndex + ", imageIndex=" + this.imageIndex + ")";
    }

    /** The same as {@link #imageIndex}. */
    public int getPage() {
        return this.imageIndex;
    }
}
