/*
 * Rebuilds the playlist from every offline manifest row, using the row's path when its URI is
 * empty.
 */
package com.fenlator.service

import com.fenlator.utils.MediaUtils

class RestoredPlaylistCoroutine(
    private val manager: MediaQueueManager,
) {
    fun restore(): List<androidx.media3.common.MediaItem> = manager.database.offlineManifestDao().getAll().map {
        if (it.uri.isEmpty()) it.uri = it.path
        MediaUtils.toMediaItem(it)
    }
}
