package com.fenlator.mvc.activity

import androidx.fragment.app.Fragment

/**
 * A page whose title bar sits under the status bar: the shared insets listener
 * (app.observer.ListenerAdapter) pads the bar by the status bar inset and makes it 56dp plus that
 * inset tall, in this page's pixels.
 */
open class AnchorFragment : Fragment() {

    /** [dp] in this page's pixels, rounded: 56dp on a 3x screen is 168px. */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
}
