package com.fenlator.storage

import android.content.Context
import android.os.StatFs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What the app keeps on the device, as the settings screen shows it: the size of the storage the
 * app's files live on, and the app's own files by kind (images, videos, audio) with their count and
 * size, read from its internal and external files and cache folders.
 */
object AppStorageManager {
    private val IMAGE = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")
    private val VIDEO = setOf("mp4", "m3u8", "ts", "mkv", "webm", "3gp", "mov", "flv")
    private val AUDIO = setOf("mp3", "m4a", "aac", "wav", "flac", "ogg", "opus", "amr")

    /** Files of one kind: how many and their bytes. */
    class Category(val count: Int, val bytes: Long)

    class StorageInfo(
        val totalBytes: Long,
        val usedBytes: Long,
        val images: Category,
        val videos: Category,
        val audio: Category,
    ) {
        /** The number of files of a kind: 1 images, 2 videos, 3 audio. */
        fun countOf(kind: Int): Int = when (kind) {
            1 -> images.count
            2 -> videos.count
            3 -> audio.count
            else -> 0
        }
    }

    suspend fun loadStorageInfo(context: Context): StorageInfo = read(context)

    suspend fun read(context: Context): StorageInfo = withContext(Dispatchers.IO) {
        val roots = listOfNotNull(context.filesDir, context.cacheDir, context.getExternalFilesDir(null), context.externalCacheDir)
        val counts = IntArray(3)
        val sizes = LongArray(3)
        var used = 0L
        for (file in roots.distinct().flatMap { it.walkTopDown().filter(File::isFile).toList() }) {
            val bytes = file.length()
            used += bytes
            // Glide keeps its disk cache as extensionless files in image_manager_disk_cache.
            val kind = if (file.parentFile?.name == "image_manager_disk_cache") 0 else when (file.extension.lowercase()) {
                in IMAGE -> 0
                in VIDEO -> 1
                in AUDIO -> 2
                else -> -1
            }
            if (kind >= 0) {
                counts[kind]++
                sizes[kind] += bytes
            }
        }
        StorageInfo(
            StatFs(context.filesDir.path).totalBytes,
            used,
            Category(counts[0], sizes[0]),
            Category(counts[1], sizes[1]),
            Category(counts[2], sizes[2]),
        )
    }
}
