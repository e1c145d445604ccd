package com.fenlator.ext

import android.view.View

/** View helpers the list and search handlers call. */
object ViewExt {

    /** Takes the focus away from [view] (a search box, before the screen navigates away). */
    @JvmStatic
    fun clearFocus(view: View) {
        view.clearFocus()
    }

    /** Puts [view] back where its layout placed it (a header the page's scrolling moved). */
    @JvmStatic
    fun reset(view: View?) {
        view?.translationY = 0f
    }
}
