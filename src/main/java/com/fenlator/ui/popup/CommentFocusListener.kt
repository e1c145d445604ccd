/*
 * On any focus gain or loss, tells the popup to run updateEmojiList(false).
 */
package com.fenlator.ui.popup

import android.view.View

class CommentFocusListener(private val popup: WaquV2CommentFunctionPopup) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        popup.updateEmojiList(false)
    }
}
