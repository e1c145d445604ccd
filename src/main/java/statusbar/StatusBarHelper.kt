package statusbar

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/** Sets a screen's status bar: its colour and whether its icons are light or dark. */
object StatusBarHelper {

    /**
     * Colours the status bar with [color] (0 is transparent, so the content shows behind it) and
     * gives it light icons on a [darkBackground], dark icons otherwise; [onApplied] runs once the
     * style is set.
     */
    @JvmStatic
    fun setStatusBarStyle(activity: Activity, color: Int, darkBackground: Boolean, onApplied: (() -> Unit)?) {
        val window = activity.window
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !darkBackground
        onApplied?.invoke()
    }
}
