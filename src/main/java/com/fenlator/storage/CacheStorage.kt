package com.fenlator.storage

import android.content.Context
import java.io.File

/**
 * The app's temporary files: what lies in its internal and external cache folders, except the
 * image cache (which has its own entry, [OfflineStorage]).
 */
object CacheStorage {
    @JvmStatic
    fun temporaryFiles(context: Context): List<File> {
        val imageCache = OfflineStorage.imageCacheDir(context)
        return listOfNotNull(context.cacheDir, context.externalCacheDir)
            .flatMap { it.listFiles().orEmpty().toList() }
            .filter { it != imageCache }
    }

    /** The temporary files and their total bytes. */
    @JvmStatic
    fun getStorageInfo(context: Context): StorageDirectoryInfo {
        val files = temporaryFiles(context)
        return StorageDirectoryInfo(ArrayList(files), files.sumOf { OfflineStorage.sizeOf(it) })
    }
}
