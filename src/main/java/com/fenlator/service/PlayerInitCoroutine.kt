package com.fenlator.service

internal suspend fun PlayerControllerImpl.playerInitCoroutine() {
    queue.restoreQueue()
    (queue.currentSong.d() as j0.r_2?)?.let { applySong(it) } ?: applySong(player.a.N0())
    currentMedia.f(placeholderSong)
}
