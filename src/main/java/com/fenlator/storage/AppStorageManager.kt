package com.fenlator.storage

import android.content.Context
import android.os.StatFs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What the app keeps on the device, as the settings screen shows it: the size of the storage the
 * app's files live on, and the app's own files with their count and size, in the three groups that
 * the settings rows act on: [StorageInfo.images] the files folders (downloads, opened by their
 * row), [StorageInfo.videos] the image cache ([OfflineStorage], cleared by its row) and
 * [StorageInfo.audio] the other temporary files ([CacheStorage], cleared by its row).
 */
object AppStorageManager {
    /** Files of one kind: how many and their bytes. */
    class Category(val count: Int, val bytes: Long)

    class StorageInfo(
        val totalBytes: Long,
        val usedBytes: Long,
        val images: Category,
        val videos: Category,
        val audio: Category,
    ) {
        /** The number of files of a group: 1 files folders, 2 image cache, 3 temporary files. */
        fun countOf(kind: Int): Int = when (kind) {
            1 -> images.count
            2 -> videos.count
            3 -> audio.count
            else -> 0
        }
    }

    suspend fun loadStorageInfo(context: Context): StorageInfo = read(context)

    suspend fun read(context: Context): StorageInfo = withContext(Dispatchers.IO) {
        val files = listOfNotNull(context.filesDir, context.getExternalFilesDir(null)).distinct()
        val groups = listOf(files, listOf(OfflineStorage.imageCacheDir(context)), CacheStorage.temporaryFiles(context))
        val counts = IntArray(3)
        val sizes = LongArray(3)
        groups.forEachIndexed { kind, roots ->
            for (file in roots.flatMap { it.walkTopDown().filter(File::isFile).toList() }) {
                counts[kind]++
                sizes[kind] += file.length()
            }
        }
        StorageInfo(
            StatFs(context.filesDir.path).totalBytes,
            sizes.sum(),
            Category(counts[0], sizes[0]),
            Category(counts[1], sizes[1]),
            Category(counts[2], sizes[2]),
        )
    }
}
