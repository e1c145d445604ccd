package utils

import java.util.Locale

/** A duration in milliseconds as "HH:mm:ss" (hours go past 24). */
fun Long.formatTime(): String {
    val seconds = coerceAtLeast(0L) / 1000
    return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}
