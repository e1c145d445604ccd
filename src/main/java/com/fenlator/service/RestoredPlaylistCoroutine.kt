package com.fenlator.service

import com.fenlator.utils.MediaUtils

class RestoredPlaylistCoroutine(
    private val manager: PlaybackQueueManager,
) {
    fun restore(): List<j0.r_2> = manager.database.offlineManifestDao().getAll().map {
        // An empty uri is replaced by the path before conversion.
        if (it.uri.isEmpty()) it.uri = it.path
        MediaUtils.toMediaItem(it)
    }
}
