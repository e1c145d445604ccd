/*
 * When the player finishes preparing, re-enables the button, prefixes its text with a pause glyph,
 * then starts playback.
 */
package com.fenlator.customer.service.v3

import android.media.MediaPlayer
import android.widget.Button

class PreparedPlaybackListener(
    private val button: Button,
    private val idleText: String
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        button.isEnabled = true
        button.text = "❚❚  $idleText"
        player.start()
    }
}
