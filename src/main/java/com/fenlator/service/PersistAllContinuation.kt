package com.fenlator.service

import com.fenlator.utils.MediaUtils
import androidx.media3.common.MediaItem

fun MediaQueueManager.persistAllContinuation(songList: List<MediaItem>) {
    // Cleared first, so an empty songList leaves the stored queue empty.
    database.offlineManifestDao().clear()
    database.offlineManifestDao().insertAll(songList.map { MediaUtils.toDownloadItem(it) })
}
