/*
 * Calls the adapter's stopAudio with the stored idle text when the player reports an error.
 */
package com.fenlator.customer.service.v3

import android.media.MediaPlayer

class AudioErrorListener(
    private val target: CustomerMessageAdapter,
    private val idleText: String,
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        target.stopAudio(idleText)
        // Returning true marks the error handled, so MediaPlayer does not also fire its completion
        // callback.
        return true
    }
}
