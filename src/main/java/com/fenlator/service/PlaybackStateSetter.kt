/*
 * Callback that publishes each PlaybackState it receives to the controller's playStateFlow.
 */
package com.fenlator.service

class PlaybackStateSetter(
    private val controller: PlayerControllerImpl
) : (PlaybackState) -> Unit {
    override fun invoke(state: PlaybackState) {
        controller.playStateFlow.value = state
    }
}
