package com.fenlator.mvc.comic.player;

/**
 * Immutable pair of chapter index and image index, compared and hashed on both. Unlike
 * ComicUnlockRestorePosition, it carries no chapter id.
 */
public final class ComicUnlockRestoreTarget {
    public final int chapterIndex;
    public final int imageIndex;

    public ComicUnlockRestoreTarget(int chapterIndex, int imageIndex) {
        this.chapterIndex = chapterIndex;
        this.imageIndex = imageIndex;
    }

    @Override
    public final String toString() {
        return "ComicUnlockRestoreTarget(chapterIndex=" + this.chapterIndex + ", imageIndex=" + this.imageIndex + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComicUnlockRestoreTarget)) {
            return false;
        }
        ComicUnlockRestoreTarget that = (ComicUnlockRestoreTarget) obj;
        if (this.chapterIndex != that.chapterIndex) {
            return false;
        }
        return this.imageIndex == that.imageIndex;
    }

    @Override
    public final int hashCode() {
        // For example, chapterIndex 2 and imageIndex 5 hash to 2*31+5 = 67. The swapped pair (5,
        // 2) gives 157, and equals also tells the two apart.
        return (Integer.hashCode(this.chapterIndex) * 31) + Integer.hashCode(this.imageIndex);
    }
}
