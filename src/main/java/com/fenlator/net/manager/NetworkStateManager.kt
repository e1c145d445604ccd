/*
 * Forwards the player's two connectivity questions to the monitor that NetworkMonitor.getInstance
 * returns.
 */
package com.fenlator.net.manager

import android.content.Context

/** Connectivity questions of the player, answered by [NetworkMonitor]. */
class NetworkStateManager private constructor(private val monitor: NetworkMonitor) {
    fun isNetworkAvailable(): Boolean = monitor.isOnline()

    fun isConnected(): Boolean = monitor.isConnected()

    companion object {
        // Builds a new manager on every call around that monitor.
        @JvmStatic
        fun getInstance(context: Context) = NetworkStateManager(NetworkMonitor.getInstance(context))
    }
}
