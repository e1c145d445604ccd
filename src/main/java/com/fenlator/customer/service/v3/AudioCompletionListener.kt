/*
 * Calls the adapter's stopAudio with the stored idle text when playback finishes.
 */
package com.fenlator.customer.service.v3

import android.media.MediaPlayer

class AudioCompletionListener(
    private val target: CustomerMessageAdapter,
    private val idleText: String,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        target.stopAudio(idleText)
    }
}
