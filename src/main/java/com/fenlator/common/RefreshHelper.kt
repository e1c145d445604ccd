package com.fenlator.common

/** A screen part that reloads its content on request. */
interface RefreshHelper {
    fun refresh()
}
