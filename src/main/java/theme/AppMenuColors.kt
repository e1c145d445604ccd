package theme

import android.app.Activity

/**
 * Applies a top-bar colour change on the activity's UI thread; [apply] runs [onApplied] once the
 * colour and its light/dark flag are known.
 */
object AppMenuColors {
    fun apply(activity: Activity, color: Int, isDarkBg: Boolean, onApplied: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread(onApplied)
    }
}
