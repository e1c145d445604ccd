/*
 * When playback ends, picks an index from the queue's or the player's current position, prepares
 * that index and moves the queue to it, waits until playback is ready, records the current song
 * and restarts the player. If no index is found, it logs and returns.
 */
package com.fenlator.service

import com.fenlator.ext.ToastUtils2

private suspend fun PlayerControllerImpl.handlePlaybackEnded() {
    val plan = queue.run {
        when (repeatModeFlow.value) {
            // Idle falls back to 0 only when player.mediaItemCount is positive.
            PlaybackStatus.Idle.INSTANCE -> getCurrentIndex() ?: 0.takeIf { player.mediaItemCount > 0 }
            PlaybackStatus.Loading.INSTANCE -> getCurrentIndex()
            PlaybackStatus.Ready.INSTANCE -> player.currentMediaItemIndex.takeIf { it != -1 }
            PlaybackStatus.Error.INSTANCE -> null
            else -> null
        }
    }
    val nextIndex = plan
    if (nextIndex == null) {
        ToastUtils2.logInfo(tag)
        return
    }
    // If prepareIndex or skipToIndex returns false, this logs and stops; skipToIndex runs only
    // after preparing succeeds.
    if (!prepareIndex(nextIndex) || !queue.skipToIndex(nextIndex)) {
        ToastUtils2.logInfo(tag)
        return
    }
    awaitPlaybackReady()
    // Falls back to player.currentMediaItem when the index has no song.
    queue.setCurrentSong(queue.getSongAt(nextIndex) ?: player.currentMediaItem)
    playbackEnded = true
    player.stop()
    player.play()
}
