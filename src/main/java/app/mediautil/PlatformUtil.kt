package app.mediautil

import androidx.media3.common.util.Util

/** The platform's API level, as media3 reads it. */
object PlatformUtil {
    @JvmField
    val level: Int = Util.SDK_INT
}
