/*
 * Forwards ConnectivityManager default-network events to a NetworkMonitor and recomputes its state
 * on each event. It clears the monitor's activeNetwork when that network loses internet or
 * disappears.
 */
package com.fenlator.net.manager

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * 网络状态回调
 */
class StateNetworkCallback(private val monitor: NetworkMonitor) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        val caps =
            monitor.getConnectivityManager().getNetworkCapabilities(network)
        // Capabilities may already be gone when onAvailable arrives, and that case is reported as
        // Disconnected.
        monitor.updateState(
            if (caps == null) NetworkState.Disconnected
            else monitor.buildState(network, caps)
        )
    }

    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, caps)
        // 活跃网络失去互联网能力时清除引用
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            monitor.activeNetwork == network
        ) {
            monitor.activeNetwork = null
        }
        monitor.updateState(monitor.buildState(network, caps))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // 丢失的是活跃网络时清除引用
        if (monitor.activeNetwork == network) {
            monitor.activeNetwork = null
        }
        // The state is queried again instead of derived from the lost network, since the default
        // may already have moved to another network.
        monitor.updateState(monitor.currentState())
    }
}
