package com.fenlator.main

import com.fenlator.service.PlayerStateSource
import kotlinx.coroutines.flow.collectLatest

/** Collects the controller's sleep-timer values and hands each one to the activity. */
internal class SleepTimerBinder(
    private val controller: PlayerStateSource,
    private val activity: MainActivity
) {
    /**
     * Suspends for as long as the flow is collected. collectLatest cancels an unfinished update
     * when a newer state arrives.
     */
    suspend fun bind() {
        controller.getStateFlow().collectLatest { state ->
            activity.updateTimerText(state)
        }
    }
}
