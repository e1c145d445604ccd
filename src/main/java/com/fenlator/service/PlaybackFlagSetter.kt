/*
 * Callback that stores its Boolean argument in the controller's ignoreNextPause flag.
 */
package com.fenlator.service

class PlaybackFlagSetter(
    private val controller: PlayerControllerImpl
) : (Boolean) -> Unit {
    override fun invoke(fade: Boolean) {
        controller.ignoreNextPause = fade
    }
}
