/*
 * Value type pairing a list of directories with a total size in bytes, compared, hashed and
 * printed by both.
 */
package com.fenlator.storage;

import app.dispatch2.SwitchCallback;

import java.util.ArrayList;

public final class StorageDirectoryInfo {
    public final ArrayList<java.io.File> directories;
    public final long sizeBytes;

    public StorageDirectoryInfo(ArrayList directories, long sizeBytes) {
        this.directories = directories;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageDirectoryInfo)) {
            return false;
        }
        StorageDirectoryInfo other = (StorageDirectoryInfo) obj;
        // ArrayList equality goes element by element in order, so the same directories in another
        // order count as different.
        if (!this.directories.equals(other.directories)) {
            return false;
        }
        return this.sizeBytes == other.sizeBytes;
    }

    @Override
    public final String toString() {
        // Hands the builder, the size and the closing parenthesis to SwitchCallback.finishWithLong
        // to finish the text.
        return SwitchCallback.finishWithLong(new StringBuilder("StorageDirectoryInfo(directories=").append(this.directories).append(", sizeBytes="), this.sizeBytes, ")");
    }

    @Override
    public final int hashCode() {
        int result = this.directories.hashCode() * 31;
        return Long.hashCode(this.sizeBytes) + result;
    }
}
