/*
 * Keeps the mini bar in step with login changes. collectLogin collects userService.authStateFlow
 * with collectLatest. On each emission, if no session is active and the controller's current state
 * is StoppedState, the collector calls stop(). It then always rebinds the mini bar with
 * currentSong.value, which may be null.
 */
package com.fenlator.widget

import com.fenlator.service.PlaybackState
import kotlinx.coroutines.flow.collectLatest

class PlayBarMiniInitCoroutine(private val mini: PlayBarMini) {
    class PlayBarMiniLoginCollector(private val mini: PlayBarMini) : suspend (Boolean) -> Unit {
        override suspend fun invoke(value: Boolean) {
            // The emitted Boolean is never read. The check uses isSessionActive() as it stands at
            // each emission.
            if (!mini.userService.isSessionActive()) {
                val playbackState = PlayBarMini.playerControllerOf(mini).eventFlow.value
                if (playbackState is PlaybackState.StoppedState) {
                    PlayBarMini.playerControllerOf(mini).stop()
                }
            }
            PlayBarMini.bindPlayerState(mini, PlayBarMini.playerControllerOf(mini).currentSong.value)
        }
    }

    suspend fun collectLogin() {
        mini.userService.authStateFlow().collectLatest(PlayBarMiniLoginCollector(mini))
    }
}
