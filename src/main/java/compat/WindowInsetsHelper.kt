package compat

import android.view.Window
import android.view.WindowManager

/** Window flag helpers of the help-centre screens. */
object WindowInsetsHelper {
    /**
     * Clears the translucent bar flags and lets the window draw the bar backgrounds, so the status
     * and navigation bar colours that the screen sets take effect.
     */
    @JvmStatic
    fun applyInsetsFlags(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
}
