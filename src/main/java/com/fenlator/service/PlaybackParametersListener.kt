/*
 * Logs the controller's tag each time playback parameters change; the new parameters themselves
 * are not read.
 */
package com.fenlator.service

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.fenlator.ext.logInfo

internal class PlaybackParametersListener(
    private val controller: PlayerControllerImpl,
) : Player.Listener {

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        logInfo(controller.tag)
    }
}
