/*
 * Turns volume keys into reader scrolling while volumeKeyNavigation is on. Volume up scrolls
 * backward and volume down scrolls forward, each after calling markUserScrolled. Returning false
 * leaves the key to normal system handling.
 */
package com.fenlator.mvc.comic.player

import android.view.KeyEvent
import android.view.View
import androidx.core.view.ViewCompat

class ComicKeyListener(
    val owner: ComicPlayerFragment,
) : ViewCompat.OnUnhandledKeyEventListenerCompat {

    override fun onUnhandledKeyEvent(
        view: View,
        event: KeyEvent,
    ): Boolean = event.handle()

    private fun KeyEvent.handle(): Boolean {
        if (!owner.readerSettings.volumeKeyNavigation) {
            return false
        }
        // Only key-down is consumed, so one press scrolls once and not again on release.
        if (action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (!scrollByVolumeKey()) {
            return false
        }
        return true
    }

    private fun KeyEvent.scrollByVolumeKey(): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_VOLUME_UP -> {
            owner.markUserScrolled()
            owner.scrollBackward()
            true
        }
        KeyEvent.KEYCODE_VOLUME_DOWN -> {
            owner.markUserScrolled()
            owner.scrollForward()
            true
        }
        else -> false
    }
}
