package systembars

import android.view.Window
import androidx.annotation.RequiresApi

/**
 * Android 10 (Q) system-bar settings of the message pages: the system draws no contrast scrim
 * behind the status bar (WindowStyleHelper) or the navigation bar (WindowFlagHelper), so the
 * page's own bar colours show as set.
 */
object WindowStyleHelper {
    @JvmStatic
    @RequiresApi(29)
    fun applyForQ(window: Window) {
        window.isStatusBarContrastEnforced = false
    }
}

object WindowFlagHelper {
    @JvmStatic
    @RequiresApi(29)
    fun applyForQ(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
