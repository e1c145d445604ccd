package display

import android.util.DisplayMetrics
import app.common.CommonUtils

/**
 * The application's display metrics, set once by FmApp.onCreate; the pages that size their views
 * read them as CommonUtils.displayMetrics, the one field both names stand for.
 */
object DisplayMetricsHolder {
    var displayMetrics: DisplayMetrics?
        get() = CommonUtils.displayMetrics
        set(value) {
            CommonUtils.displayMetrics = value
        }
}
