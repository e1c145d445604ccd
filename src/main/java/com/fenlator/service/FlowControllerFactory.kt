/*
 * Builds a fresh PlaybackSleepTimerManager on each call, wired to the controller's player, the
 * controller itself, and two setters that write back into it.
 */
package com.fenlator.service

internal class FlowControllerFactory(
    private val controller: PlayerControllerImpl
) : () -> PlaybackSleepTimerManager {
    override fun invoke(): PlaybackSleepTimerManager {
        return PlaybackSleepTimerManager(
            controller.player,
            controller,
            PlaybackStateSetter(controller),
            PlaybackFlagSetter(controller)
        )
    }
}
