/*
 * Calls the activity's unlockAndPlay whenever invoked with true; false does nothing.
 */
package com.fenlator.main.playing

class PlayerStateCallback(
    private val activity: PlayingActivity
) : (Boolean) -> Unit {
    override fun invoke(isPlaying: Boolean) {
        if (isPlaying) {
            activity.unlockAndPlay()
        }
    }
}
