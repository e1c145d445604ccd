@file:JvmName("LogExt")

package com.fenlator.ext

import android.util.Log

/** Logs under this tag (the receiver form of [logInfo]). */
fun String.logInfo() = logInfo(this)

/** Logs this message at info level under the app's tag (a null message logs as "null"). */
fun Any?.info() {
    Log.i("fm_app", toString())
}

/** Logs an error under [tag] with no message. */
fun logError(tag: String) {
    Log.e(tag, "")
}

/** Same as [logError]. */
fun loge(tag: String?) = logError(tag.toString())

/** Logs this message as an error under [tag]. */
fun String?.logError(tag: String) {
    Log.e(tag, toString())
}
