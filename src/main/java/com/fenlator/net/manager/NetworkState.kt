package com.fenlator.net.manager

/** The state of the default network as [NetworkMonitor] sees it. */
sealed class NetworkState {
    /** A network is up. */
    open class Connected : NetworkState()

    /** Up, with a usable internet connection. */
    object Online : Connected() {
        override fun toString() = "Online"
    }

    /** No network. */
    object Disconnected : NetworkState() {
        override fun toString() = "Disconnected"
    }

    /** A network without a usable internet connection. */
    open class Failure : NetworkState()

    /** A network of [type] that is not usable (not validated, or cellular in flight mode). */
    data class Limited(val type: NetworkType) : Failure()

    companion object {
        /** No network, as the splash screen names it. */
        @JvmStatic val Unavailable: NetworkState get() = Disconnected
    }
}

/** The transport of a network. */
enum class NetworkType { WIFI, MOBILE, ETHERNET, VPN, OTHER }
