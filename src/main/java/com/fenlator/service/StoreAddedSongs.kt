/*
 * Appends new songs to the stored queue as download items without clearing the existing entries.
 */
package com.fenlator.service

import com.fenlator.utils.MediaUtils
import music.Song

fun MediaQueueManager.storeAddedSongs(newSongs: List<Song>) {
    database.offlineManifestDao().insertAll(newSongs.map { MediaUtils.toDownloadItem(it) })
}
