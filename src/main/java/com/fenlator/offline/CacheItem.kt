/*
 * Wraps one of three kinds of cached content (playback cache info, an image storage directory, or
 * an offline group) as a single closed type.
 */
package com.fenlator.offline

import com.fenlator.service.PlaybackCacheInfo
import com.fenlator.storage.StorageDirectoryInfo

sealed class CacheItem {
    data class PlaybackCache(val info: PlaybackCacheInfo) : CacheItem()
    data class ImageCache(val info: StorageDirectoryInfo) : CacheItem()
    data class OfflineGroup(val group: OfflineCacheGroupUiModel) : CacheItem()
}
