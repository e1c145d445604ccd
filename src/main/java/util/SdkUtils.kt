package util

import android.os.Build

/** Checks of the platform version. */
object SdkUtils {
    /** Android 10 (API 29) or later. */
    @JvmStatic
    fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
