package com.fenlator.service

import com.fenlator.utils.MediaUtils
import androidx.media3.common.MediaItem

fun MediaQueueManager.addToPlaylistContinuation2(newSongs: List<MediaItem>) {
    // Unlike persistAllContinuation, the stored queue is not cleared first.
    database.offlineManifestDao().insertAll(newSongs.map { MediaUtils.toDownloadItem(it) })
}
