package com.fenlator.common.dialog.dramamenu

import android.view.View

/** A menu entry with a fixed [text] whose tap is handed to [onClick]. */
class SimpleMenuItem(private val text: CharSequence, private val onClick: (View) -> Unit) : MenuItem() {
    override fun title(view: View): CharSequence = text

    override fun onClick(view: View) {
        onClick.invoke(view)
    }
}
