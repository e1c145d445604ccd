package display

import android.util.DisplayMetrics

/**
 * The application's display metrics, set once by FmApp.onCreate.
 */
object DisplayMetricsHolder {
    var displayMetrics: DisplayMetrics? = null
}
