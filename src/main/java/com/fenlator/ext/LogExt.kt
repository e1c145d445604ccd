@file:JvmName("LogExt")

package com.fenlator.ext

/** Logs under this tag (the receiver form of [logInfo]). */
fun String.logInfo() = logInfo(this)
