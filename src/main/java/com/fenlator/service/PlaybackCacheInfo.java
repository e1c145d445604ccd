/*
 * Value type for a cache directory and its current size in bytes; the 536870912-byte (512 MiB)
 * maxBytes limit is fixed and appears only in toString and hashCode.
 */
package com.fenlator.service;

import java.io.File;

public final class PlaybackCacheInfo {
    public final File directory;
    public final long sizeBytes;

    public PlaybackCacheInfo(File directory, long sizeBytes) {
        this.directory = directory;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackCacheInfo)) {
            return false;
        }
        PlaybackCacheInfo other = (PlaybackCacheInfo) obj;
        // Dereferences directory, so equals and hashCode need a non-null directory.
        if (!this.directory.equals(other.directory)) {
            return false;
        }
        return this.sizeBytes == other.sizeBytes;
    }

    @Override
    public final int hashCode() {
        int result = (this.directory.hashCode() * 31 + Long.hashCode(this.sizeBytes)) * 31;
        // The fixed limit adds the same constant, 536870912, to every hash, so it never tells two
        // instances apart.
        return Long.hashCode(536870912L) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("PlaybackCacheInfo(directory=").append(this.directory).append(", sizeBytes=").append(this.sizeBytes)
                .append(", maxBytes=536870912)").toString();
    }
}
