/*
 * Passes each player event to updatePlayerState; collectLatest cancels an unfinished update when a
 * newer event arrives.
 */
package com.fenlator.main.playing

import com.fenlator.service.PlayerController
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayingActivity.collectPlayerFlow(playerController: PlayerController) {
    playerController.eventFlow
        .collectLatest { event -> updatePlayerState(event) }
}
