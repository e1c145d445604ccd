/*
 * Sends the activity's message when the keyboard's Send action fires. It then returns true so the
 * action is consumed; every other action returns false and gets default handling.
 */
package com.fenlator.ai.companion

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class AiCompanionEditorActionListener(val activity: AiCompanionActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.sendMessage()
            return true
        }

        return false
    }

}
