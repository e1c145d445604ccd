/*
 * Replaces the stored queue by clearing the manifest table and then inserting every song converted
 * to a download item.
 */
package com.fenlator.service

import com.fenlator.utils.MediaUtils
import music.Song

fun MediaQueueManager.persistAllContinuation(songList: List<Song>) {
    database.offlineManifestDao().clear()
    database.offlineManifestDao().insertAll(songList.map { MediaUtils.toDownloadItem(it) })
}
