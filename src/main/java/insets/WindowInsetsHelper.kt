package insets

import android.os.Build
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** System bar appearance of the app's screens on API 30 and later. */
object WindowInsetsHelper {
    /** Dark icons on the light status and navigation bars, as the older light-status-bar flag gives. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    fun configure(controller: WindowInsetsController) {
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        controller.setSystemBarsAppearance(light, light)
    }
}
