package com.fenlator.service

import j0.r_2

/**
 * Hands the whole list to the queue's refreshQueue.
 */
suspend fun syncPlaylistCoroutine(controller: PlayerControllerImpl, songList: List<r_2>) {
    controller.queue.refreshQueue(songList)
}
