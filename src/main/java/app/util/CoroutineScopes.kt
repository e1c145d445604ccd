package app.util

import java.util.Locale

/** Formatting of list rows. */
object CoroutineScopes {
    /** A duration in milliseconds as "mm:ss". */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        val seconds = durationMs / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
