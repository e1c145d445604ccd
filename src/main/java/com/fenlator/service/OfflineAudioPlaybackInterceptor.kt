package com.fenlator.service

import androidx.media3.common.MediaItem

/**
 * The name OfflineAudioPlaybackInterceptorContinuation uses for [MediaItemResolver]: [intercept]
 * is its intercept (a completed, authorized offline file first, else the item with a cache key).
 */
internal class OfflineAudioPlaybackInterceptor(
    private val resolver: MediaItemResolver = MediaItemResolver(),
) {
    suspend fun intercept(item: MediaItem, chain: InterceptorChain): Any? = resolver.intercept(item, chain)
}
