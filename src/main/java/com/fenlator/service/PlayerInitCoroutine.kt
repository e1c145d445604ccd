/*
 * Restores the queue and applies a song before posting placeholderSong to currentMedia.
 */
package com.fenlator.service

internal suspend fun PlayerControllerImpl.playerInitCoroutine() {
    queue.restoreQueue()
    queue.currentSong.value?.let { applySong(it) } ?: applySong(player.currentMediaItem)
    currentMedia.postValue(placeholderSong)
}
