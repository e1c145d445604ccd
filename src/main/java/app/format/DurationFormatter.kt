package app.format

import java.util.Locale

/** Sizes on disk as short text: 512 B, 1.5 KB, 20.3 MB, 1.2 GB. */
object DurationFormatter {
    @JvmStatic
    fun format(bytes: Long): String {
        if (bytes < 1024L) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024.0 && unit < units.size - 1) {
            value /= 1024.0
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
