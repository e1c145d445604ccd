/*
 * Polls the player's position once per tick interval while the scope is active, passing each
 * sample together with the previous one to onTick.
 */
package com.fenlator.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun PlaybackProgressTicker.start(
    scope: CoroutineScope,
    onTick: suspend (PlaybackProgressTick) -> Unit
) {
    var previous = 0L
    while (scope.isActive) {
        val position = player.exoPlayer.currentPosition
        // The last argument is true when the position moved: 1500 after 1000 gives true, and a
        // paused player repeating 1000 gives false.
        onTick(
            PlaybackProgressTick(
                position,
                previous,
                player.exoPlayer.isPlaying,
                position != previous
            )
        )
        previous = position
        // onTick runs before the delay, so a slow callback stretches the period past 500 ms.
        delay(tickIntervalMs)
    }
}
