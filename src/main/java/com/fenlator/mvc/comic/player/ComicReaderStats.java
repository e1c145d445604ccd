package com.fenlator.mvc.comic.player;

/**
 * Immutable reading statistics: an open count, a total read time and a last-read time. The
 * no-argument and single-int constructors both give all zeros. copy builds a new instance that can
 * keep selected fields of an existing one.
 */
public final class ComicReaderStats {
    public final int openCount;
    public final long totalReadMillis;
    public final long lastReadAt;

    public ComicReaderStats() {
        // Delegates to the single-int constructor, whose argument is ignored, so every field is
        // zero.
        this(0);
    }

    public ComicReaderStats(int openCount, long totalReadMillis, long lastReadAt) {
        this.openCount = openCount;
        this.totalReadMillis = totalReadMillis;
        this.lastReadAt = lastReadAt;
    }

    @Override
    public final String toString() {
        return "ComicReaderStats(openCount=" + this.openCount + ", totalReadMillis=" + this.totalReadMillis + ", lastReadAt=" + this.lastReadAt + ")";
    }

    @Override
    public final int hashCode() {
        // Factor-31 fold over the three fields in declaration order, consistent with equals.
        return (((Integer.hashCode(this.openCount) * 31) + Long.hashCode(this.totalReadMillis)) * 31) + Long.hashCode(this.lastReadAt);
    }

    // Builds an empty record; the argument is ignored.
    public ComicReaderStats(int ignored) {
        this(0, 0L, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComicReaderStats)) {
            return false;
        }
        ComicReaderStats that = (ComicReaderStats) obj;
        if (this.openCount != that.openCount) {
            return false;
        }
        if (this.totalReadMillis != that.totalReadMillis) {
            return false;
        }
        return this.lastReadAt == that.lastReadAt;
    }

    // Bits of mask: 1 keeps the current openCount, 2 keeps the current totalReadMillis.
    public static ComicReaderStats copy(ComicReaderStats comicReaderStats, int openCount, long totalReadMillis, long lastReadAt, int mask) {
        // Example: stats (5, 1000, t0) with mask 3 and lastReadAt t1 give (5, 1000, t1), while
        // mask 0 takes all three arguments. comicReaderStats is read only for fields whose bit is
        // set, so with mask 0 it is never dereferenced.
        int newOpenCount = (mask & 1) != 0 ? comicReaderStats.openCount : openCount;
        long newTotalReadMillis = (mask & 2) != 0 ? comicReaderStats.totalReadMillis : totalReadMillis;
        // lastReadAt always comes from the argument, since no mask bit keeps the old value.
        return new ComicReaderStats(newOpenCount, newTotalReadMillis, lastReadAt);
    }
}
