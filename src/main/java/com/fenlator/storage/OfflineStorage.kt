package com.fenlator.storage

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/**
 * The image cache on the device: the image loader's disk cache folder under the app's cache
 * folder, its size, and clearing it.
 */
object OfflineStorage {
    @JvmStatic
    fun imageCacheDir(context: Context): File = File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)

    /** The image cache folder and the bytes of the files in it (0 when it does not exist). */
    @JvmStatic
    fun getDirectoryInfo(context: Context): StorageDirectoryInfo {
        val dir = imageCacheDir(context)
        return StorageDirectoryInfo(arrayListOf(dir), sizeOf(dir))
    }

    /** Deletes the image cache files; true when nothing of them is left. */
    @JvmStatic
    fun clearImageCacheFiles(context: Context): Boolean {
        val dir = imageCacheDir(context)
        if (!dir.exists()) return true
        // The folder itself stays; the image loader keeps writing into it.
        return dir.listFiles().orEmpty().map { it.deleteRecursively() }.all { it }
    }

    @JvmStatic
    fun sizeOf(file: File): Long = if (!file.exists()) 0L else file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
