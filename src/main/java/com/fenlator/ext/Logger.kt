package com.fenlator.ext

import android.util.Log

/** Debug logging under a caller's tag. */
object Logger {
    @JvmStatic
    fun debug(tag: String?, message: String) {
        Log.d(tag, message)
    }
}
