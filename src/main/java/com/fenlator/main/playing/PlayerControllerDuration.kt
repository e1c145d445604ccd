package com.fenlator.main.playing

import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerControllerImpl

/**
 * Sets the length at which a trial item stops and schedules its end from the current position.
 */
fun PlayerController.setDuration(durationMs: Long) {
    val controller = this as? PlayerControllerImpl ?: return
    controller.sessionState.durationMs = durationMs
    controller.scheduleTrialEnd(null)
}
