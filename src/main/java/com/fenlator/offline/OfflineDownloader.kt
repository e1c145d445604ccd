package com.fenlator.offline

/** The name the offline continuations use for [OfflineAssetCache]; the optional cover and subtitle go through it. */
class OfflineDownloader(private val cache: OfflineAssetCache) {

    suspend fun cacheOptionalCover(key: OfflineAssetKey, taskId: String, coverUrl: String) =
        cache.cacheCover(key, taskId, coverUrl)

    suspend fun cacheOptionalSubtitle(key: OfflineAssetKey, taskId: String, subtitleUrl: String): String =
        cache.cacheSubtitle(key, taskId, subtitleUrl)
}
