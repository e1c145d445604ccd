/*
 * Sends the barrage composer's text when the keyboard's send action fires; it consumes only that
 * action and returns false for all others, so they keep their default handling.
 */
package com.fenlator.main.playing

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class BarrageEditorActionListener(val composer: BarrageComposerPopup) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            composer.trySend()
            return true
        }
        return false
    }
}
