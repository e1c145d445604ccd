/*
 * Passes the given song list to refreshQueue on the controller's queue.
 */
package com.fenlator.service

import androidx.media3.common.MediaItem

suspend fun syncPlaylistCoroutine(controller: PlayerControllerImpl, songList: List<MediaItem>) {
    controller.queue.refreshQueue(songList)
}
