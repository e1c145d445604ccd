/*
 * Immutable value holding a novel's open count, accumulated reading time and last read stamp;
 * copy$default produces altered copies, and equals, hashCode and toString all cover the three
 * fields.
 */
package com.fenlator.mvc.novel.player;

import app.dispatch2.SwitchCallback;

public final class NovelReaderStats {
    public final int openCount;
    public final long totalReadMillis;
    public final long lastReadAt;

    public NovelReaderStats() {
        this(0);
    }

    public NovelReaderStats(int openCount, long totalReadMillis, long lastReadAt) {
        this.openCount = openCount;
        this.totalReadMillis = totalReadMillis;
        this.lastReadAt = lastReadAt;
    }

    /**
     * The mask argument is ignored; every field starts at zero.
     */
    public NovelReaderStats(int mask) {
        this(0, 0L, 0L);
    }

    /**
     * Bit 1 keeps openCount and bit 2 keeps totalReadMillis from the source, while lastReadAt
     * always comes from the argument: a source of (5, 1000, 7) with arguments (0, 0, 9) and mask 3
     * gives (5, 1000, 9).
     */
    public static NovelReaderStats copy$default(NovelReaderStats novelReaderStats, int openCount, long totalReadMillis, long lastReadAt, int mask) {
        if ((mask & 1) != 0) {
            openCount = novelReaderStats.openCount;
        }
        if ((mask & 2) != 0) {
            totalReadMillis = novelReaderStats.totalReadMillis;
        }
        return new NovelReaderStats(openCount, totalReadMillis, lastReadAt);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NovelReaderStats)) {
            return false;
        }
        object = (NovelReaderStats)object;
        if (this.openCount != ((NovelReaderStats)object).openCount) {
            return false;
        }
        if (this.totalReadMillis != ((NovelReaderStats)object).totalReadMillis) {
            return false;
        }
        return this.lastReadAt == ((NovelReaderStats)object).lastReadAt;
    }

    @Override
    public final int hashCode() {
        // Folds openCount and totalReadMillis with multiplier 31 through combineHash, then adds
        // lastReadAt's hash, drawing on the same fields as equals so that equal values hash alike.
        return Long.hashCode(this.lastReadAt) + SwitchCallback.combineHash(Integer.hashCode(this.openCount) * 31, 31, this.totalReadMillis);
    }

    @Override
    public final String toString() {
        return "NovelReaderStats(openCount=" + this.openCount + ", totalReadMillis=" + this.totalReadMillis + ", lastReadAt=" + this.lastReadAt + ")";
    }
}
