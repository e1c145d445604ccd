/*
 * Runs the sleep timer as a loop that wakes once a second. Each pass publishes the remaining time
 * to remainingMs and decides whether the timer is done. When it is done, the loop pauses or stops
 * the player, reports the new state through onFinished, and calls cancelTimer. setTimer launches
 * this loop and holds its job.
 */
package com.fenlator.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.sleepTimerCountdown(
    durationMs: Long,
    manager: PlaybackSleepTimerManager,
    finishCurrentSong: Boolean,
) {
    // The end time is fixed once, so the clock keeps running while playback is paused; e.g. 600000
    // ms ends ten minutes after the start.
    val endTime = System.currentTimeMillis() + durationMs
    while (isActive) {
        var remaining = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)

        val duration = manager.player.let {
            val d = it.duration
            if (d > 0 && d != -9223372036854775807L) {
                (d - it.currentPosition).coerceAtLeast(0L)
            } else {
                null
            }
        }
        // In finish-current-song mode the remaining value shown follows duration minus position whenever
        // duration is positive and not the excluded sentinel.
        if (finishCurrentSong && duration != null) {
            remaining = duration
        }

        remaining = remaining.coerceAtLeast(0L)
        manager.remainingMs.value = remaining

        val reachedZero = remaining <= 0

        val playbackEnded = manager.player.let {
            val state = it.playbackState
            val songEnd = state == 4

            val remotePaused = !it.isPlaying && state == 3 &&
                    it.duration.let { total ->
                        total > 0 && total != -9223372036854775807L &&
                        it.currentPosition >= (total - 1000L).coerceAtLeast(0L)
                    }

            songEnd || remotePaused
        }

        // In finish-current-song mode the clock is ignored. Only state 4, or a non-playing state 3
        // within 1000 ms of the duration, ends the loop.
        val finished = if (finishCurrentSong) playbackEnded else reachedZero

        if (!finished) {
            delay(1000)
            continue
        }

        val pauseOnEnd = manager.pauseOnFinish
        val callback = manager.onFinished
        val controller = manager.player

        // pauseOnFinish is read only at the end, so a change made during the countdown still
        // applies; true pauses and false stops.
        if (pauseOnEnd) {
            controller.pause()
            callback(PlaybackState.PausedState.INSTANCE)
        } else {
            controller.stop()
            callback(PlaybackState.PlayingState.INSTANCE)
        }

        // cancelTimer zeroes remainingMs and reports the timer inactive, and break ends the loop
        // here.
        manager.cancelTimer()
        break
    }
}
