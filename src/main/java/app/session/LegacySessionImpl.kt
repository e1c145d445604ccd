package app.session

import androidx.media3.session.MediaSession

/** A session that takes over a connecting controller (SwitchCallback's session task). */
interface LegacySessionImpl {
    fun handleController(controller: MediaSession.ControllerInfo)
}
