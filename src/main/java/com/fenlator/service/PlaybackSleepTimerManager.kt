/*
 * Owns the sleep-timer countdown coroutine. setTimer cancels any running job and launches
 * sleepTimerCountdown in the given scope. cancelTimer stops that job and zeroes remainingMs, and
 * the countdown itself writes remainingMs and reads pauseOnFinish.
 */
package com.fenlator.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class PlaybackSleepTimerManager(
    val player: AudioFocusController,
    val scope: CoroutineScope,
    val onFinished: PlaybackStateSetter,
    val onActiveChanged: PlaybackFlagSetter,
) {
    var timerJob: Job? = null
    var timerActive = false
    val remainingMs = MutableStateFlow(0L)
    val remainingMsFlow: StateFlow<Long> = remainingMs

    var pauseOnFinish: Boolean = true

    fun setTimer(durationMs: Long, finishCurrentSong: Boolean) {
        timerJob?.cancel()
        // onActiveChanged is called only when the flag actually flips, so restarting a running
        // timer or cancelling an idle one reports nothing.
        if (!timerActive) onActiveChanged(true)
        timerActive = true
        timerJob = scope.launch {
            sleepTimerCountdown(durationMs, this@PlaybackSleepTimerManager, finishCurrentSong)
        }
    }

    fun cancelTimer() {
        val wasTimerActive = timerActive
        timerJob?.cancel()
        timerJob = null
        timerActive = false
        remainingMs.value = 0L
        if (wasTimerActive) onActiveChanged(false)
    }
}
