/*
 * Hands each player position to a new PlayProgressSaver, cancelling any save still running when
 * the next position arrives.
 */
package com.fenlator.mvc.drama.detail

import kotlinx.coroutines.flow.collectLatest

class PlayProgressObserver(private val fragment: DramaDetailFragment) {
    suspend fun run() {
        fragment.playerController.positionFlow.collectLatest { PlayProgressSaver(fragment).emit(it as Long) }
    }
}
