package com.fenlator.service

import com.fenlator.ext.logInfo

internal class PlaybackParametersListener(
    private val controller: PlayerControllerImpl,
) : j0.A_2.c_2 {

    /**
     * Only logs. Parameter changes update no controller state.
     */
    override fun r(playbackParameters: j0.z_2) {
        controller.tag.logInfo()
    }
}
