package com.fenlator.service

import com.fenlator.ext.ToastUtils2

private suspend fun PlayerControllerImpl.handlePlaybackEnded() {
    val plan = queue.run {
        when (repeatModeFlow.value) {
            // Idle falls back to 0 only when player.a.Q0() is positive.
            PlaybackStatus.Idle -> getCurrentIndex() ?: 0.takeIf { player.a.Q0() > 0 }
            PlaybackStatus.Loading -> getCurrentIndex()
            // Ready treats -1 as no next index.
            PlaybackStatus.Ready -> player.a.p0().takeIf { it != -1 }
            PlaybackStatus.Error -> null
        }
    }
    val nextIndex = plan
    if (nextIndex == null) {
        ToastUtils2.logInfo(tag)
        return
    }
    // Short-circuit: if prepareIndex fails, skipToIndex never runs and the queue stays put.
    if (!prepareIndex(nextIndex) || !queue.skipToIndex(nextIndex)) {
        ToastUtils2.logInfo(tag)
        return
    }
    awaitPlaybackReady()
    // Falls back to player.service.N0() when the index has no song.
    queue.setCurrentSong(queue.getSongAt(nextIndex) ?: player.service.N0())
    playbackEnded = true
    player.stop()
    player.play()
}
