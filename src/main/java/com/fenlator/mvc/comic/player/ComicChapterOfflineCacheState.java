package com.fenlator.mvc.comic.player;

/**
 * Immutable snapshot of a chapter's offline cache: a progress value, finished and total counts,
 * downloaded bytes, and flags for local and readable assets. Equality and hashing cover all six
 * fields. Completion is judged by the readable-assets flag alone.
 */
public final class ComicChapterOfflineCacheState {
    public final int finishedCount;
    public final boolean hasLocalAssets;
    public final boolean hasReadableAssets;
    public final int progress;
    public final long downloadedBytes;
    public final int totalCount;

    public ComicChapterOfflineCacheState() {
        // All numbers are zero and both flags are false, so this state reports not completed.
        this(0, 0, 0, 0L, false, false);
    }

    /**
     * The parameter order differs from the field declaration order. The three leading ints can be
     * swapped without a compile error.
     */
    public ComicChapterOfflineCacheState(int progress, int finishedCount, int totalCount, long downloadedBytes, boolean hasLocalAssets, boolean hasReadableAssets) {
        this.progress = progress;
        this.finishedCount = finishedCount;
        this.totalCount = totalCount;
        this.downloadedBytes = downloadedBytes;
        this.hasLocalAssets = hasLocalAssets;
        this.hasReadableAssets = hasReadableAssets;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with factor 31 in constructor order, matching equals. For example, the
        // default instance hashes to 1237*31+1237 = 39584: each zero field adds 0, and
        // Boolean.hashCode(false) is 1237.
        return (((((((((Integer.hashCode(this.progress) * 31) + Integer.hashCode(this.finishedCount)) * 31) + Integer.hashCode(this.totalCount)) * 31) + Long.hashCode(this.downloadedBytes)) * 31) + Boolean.hashCode(this.hasLocalAssets)) * 31) + Boolean.hashCode(this.hasReadableAssets);
    }

    @Override
    public final String toString() {
        return "ComicChapterOfflineCacheState(progress=" + this.progress + ", finishedCount=" + this.finishedCount + ", totalCount=" + this.totalCount + ", downloadedBytes=" + this.downloadedBytes + ", hasLocalAssets=" + this.hasLocalAssets + ", hasReadableAssets=" + this.hasReadableAssets + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null.
        if (!(other instanceof ComicChapterOfflineCacheState)) {
            return false;
        }
        ComicChapterOfflineCacheState that = (ComicChapterOfflineCacheState) other;
        if (this.progress != that.progress) {
            return false;
        }
        if (this.finishedCount != that.finishedCount) {
            return false;
        }
        if (this.totalCount != that.totalCount) {
            return false;
        }
        if (this.downloadedBytes != that.downloadedBytes) {
            return false;
        }
        if (this.hasLocalAssets != that.hasLocalAssets) {
            return false;
        }
        return this.hasReadableAssets == that.hasReadableAssets;
    }

    /** The chapter's downloaded assets can be read. */
    public final boolean isCompleted() {
        // Counts are not consulted. finishedCount equal to totalCount with hasReadableAssets false
        // still returns false, and zero counts with the flag true return true.
        return this.hasReadableAssets;
    }

    /** The same as {@link #isCompleted()}. */
    public final boolean getCompleted() {
        return this.hasReadableAssets;
    }
}
