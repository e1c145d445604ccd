package com.fenlator.main.playing

import com.fenlator.service.PlayerStateSource
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the player's sleep timer state flow and delegates to a
 * [SleepTimerTextUpdater] for each emission.
 */
class SleepTimerCollector(
    private val controller: PlayerStateSource,
    private val activity: PlayingActivity,
) {
    suspend fun collect() {
        val textUpdater = SleepTimerTextUpdater(activity)
        // collectLatest cancels an unfinished update when a newer remaining time arrives, so only
        // the latest value reaches the label.
        controller.getStateFlow().collectLatest { remainingTime ->
            textUpdater.update(remainingTime)
        }
    }
}
