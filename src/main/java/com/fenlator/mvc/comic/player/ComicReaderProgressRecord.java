package com.fenlator.mvc.comic.player;

/**
 * Immutable value of an image index, a fractional progress and an update time, compared and hashed
 * on all three fields.
 */
public final class ComicReaderProgressRecord {
    public final int imageIndex;
    public final float progress;
    public final long updatedAt;

    /**
     * progress comes before imageIndex, unlike the field order. An int is accepted in either
     * position, so two swapped int arguments still compile.
     */
    public ComicReaderProgressRecord(float progress, int imageIndex, long updatedAt) {
        this.imageIndex = imageIndex;
        this.progress = progress;
        this.updatedAt = updatedAt;
    }

    @Override
    public final String toString() {
        return "ComicReaderProgressRecord(imageIndex=" + this.imageIndex + ", progress=" + this.progress + ", updatedAt=" + this.updatedAt + ")";
    }

    @Override
    public final int hashCode() {
        return (((Integer.hashCode(this.imageIndex) * 31) + Float.hashCode(this.progress)) * 31) + Long.hashCode(this.updatedAt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComicReaderProgressRecord)) {
            return false;
        }
        ComicReaderProgressRecord that = (ComicReaderProgressRecord) obj;
        if (this.imageIndex != that.imageIndex) {
            return false;
        }
        // Float.compare keeps NaN equal to itself and separates 0.0f from -0.0f, in line with
        // Float.hashCode.
        if (Float.compare(this.progress, that.progress) != 0) {
            return false;
        }
        return this.updatedAt == that.updatedAt;
    }
}
