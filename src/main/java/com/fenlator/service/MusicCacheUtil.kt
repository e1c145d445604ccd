/*
 * Holds a process-wide media3 SimpleCache reference and offers clearing and size reporting for the
 * music_play_cache directory. When the instance is set, both operations go through it while
 * locking on the instance. When it is null, they work on the directory on disk instead.
 */
package com.fenlator.service

import java.io.File

object MusicCacheUtil {
    // 线程安全的缓存引用，通过@Volatile保证可见性
    @Volatile
    var cacheInstance: androidx.media3.datasource.cache.SimpleCache? = null

    /** The same reference as [cacheInstance]. */
    var cache: androidx.media3.datasource.cache.SimpleCache?
        get() = cacheInstance
        set(value) { cacheInstance = value }

    fun getCacheDir(context: android.content.Context): File = getCacheDir2(context)

    /**
     * 清除所有缓存内容
     * @return 清除是否成功
     */
    fun clearCache(context: android.content.Context): Boolean {
        // 优先使用缓存实例的API清除
        val instance = cacheInstance
        if (instance != null) {
            // Any exception during removal makes the result false; spans already removed stay
            // removed.
            return runCatching {
                // 获取所有缓存的key，然后逐个删除
                // 使用同步块确保线程安全
                val keysToRemove =
                    synchronized(instance) {
                        // 获取所有key的副本
                        HashSet(instance.keys)
                    }

                // 逐个删除每个key下的缓存片段
                for (key in keysToRemove) {
                    // The lock is taken per key rather than for the whole sweep, so other users of
                    // the cache can interleave between keys.
                    synchronized(instance) {
                        val spans = instance.getCachedSpans(key)
                        for (span in spans) {
                            instance.removeSpan(span)
                        }
                    }
                }
            }.isSuccess
        }
        // 降级方案：如果缓存实例还未初始化，尝试直接删除文件
        val dir = getCacheDir2(context)
        // A missing directory counts as already cleared.
        if (!dir.exists()) return true
        return dir.deleteRecursively()
    }

    /**
         * 获取缓存目录
         */
        fun getCacheDir2(context: android.content.Context): File {
        // externalCacheDir is null when external storage is unavailable, hence the fallback to the
        // internal cacheDir.
        return File(context.applicationContext.externalCacheDir ?: context.applicationContext.cacheDir, "music_play_cache")
    }

    /**
     * 获取缓存大小和缓存目录信息
     * @return 包含缓存目录路径和大小信息的结果
     */
    fun getCacheStats(
        context: android.content.Context,
    ): PlaybackCacheInfo {
        val dir = getCacheDir2(context)
        // 优先使用缓存实例记录的缓存大小
        val instance = cacheInstance
        val size: Long =
            if (instance != null) {
                runCatching {
                    // 缓存实例维护了缓存使用量统计
                    // 需要同步访问以保证线程安全
                    synchronized(instance) {
                        // cacheSpace is the size the cache tracks itself, so no disk walk is
                        // needed; an exception falls back to walking the directory.
                        instance.cacheSpace
                    }
                }.getOrNull() ?: calculateSize(dir) // 如果获取失败，降级到计算文件大小
            } else {
                calculateSize(dir) // 如果缓存实例还未初始化，使用文件统计
            }
        return PlaybackCacheInfo(dir, size)
    }

    /**
     * 计算文件或目录的大小
     */
    private fun calculateSize(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        var size = 0L
        // listFiles returns null for a directory that cannot be read, and that subtree then counts
        // as 0.
        val children = file.listFiles() ?: return 0
        for (child in children) {
            size += calculateSize(child)
        }
        return size
    }
}
