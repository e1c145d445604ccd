package app.compat

import android.os.Build

/**
 * Which path a picked file keeps. From Android 10 on apps reach shared files through their
 * content Uri only, so the picked Uri is kept; before that the file's own path is used.
 */
object PathPolicy {
    @JvmStatic
    fun keepOriginal(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
