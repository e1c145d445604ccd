package com.fenlator.service

import androidx.media3.common.MediaItem

/**
 * One step of the chain an item passes before it plays (local file, play URL): it answers with the
 * item to play, handing it on through [InterceptorChain.proceed] for the steps after it.
 */
internal interface PlayerInterceptor {
    suspend fun intercept(item: MediaItem, chain: InterceptorChain): Any?

    /** Told that [item] failed to play, before the controller resolves it again. */
    fun onPlaybackError(item: MediaItem)
}
