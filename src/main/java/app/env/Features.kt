package app.env

import android.os.Build

/** Platform features the app checks before it picks a code path. */
object Features {
    /** Sources are opened by their parsed path from Android 10 on (scoped storage). */
    @JvmStatic
    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
