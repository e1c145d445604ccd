package compat

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/** System bar helpers of the help-centre screens. */
object WindowBarsHelper {
    /** Lets the navigation bar show its colour as set, without the system's contrast scrim (API 29+). */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun clearNavBarContrast(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
