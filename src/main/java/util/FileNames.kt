package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Names of new files. */
object FileNames {
    /** [prefix] followed by the current time, e.g. "IMG_20261215_130501123". */
    @JvmStatic
    fun create(prefix: String): String =
        prefix + SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
}
