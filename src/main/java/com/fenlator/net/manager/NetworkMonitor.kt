/*
 * Tracks the device's default network and publishes it as a LiveData NetworkState from one
 * process-wide instance. The constructor seeds the state with a direct ConnectivityManager query
 * and registers a StateNetworkCallback. That callback calls buildState, currentState and
 * updateState as networks appear, change or are lost. buildState rates a network as Online or
 * Limited from its transports, airplane mode and capabilities, and updateState posts only values
 * that differ from the current one. The activeNetwork field is shared with the callback, which
 * clears it when that network goes away.
 */
package com.fenlator.net.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class NetworkMonitor(private val context: Context) {
    /**
     * This is lazy, but it must be declared before mutableState. That field's initializer calls
     * currentState(), which reads this delegate, so moving it lower would leave it unset during
     * construction.
     */
    private val connectivityManagerDelegate = lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    // 活跃网络引用
    @Volatile
    var activeNetwork: Network? = null

    /**
     * Seeded at once so that state.value holds a value before any callback arrives.
     */
    private val mutableState = MutableLiveData<NetworkState>(currentState())
    val state: LiveData<NetworkState> get() = mutableState

    private val networkCallback = StateNetworkCallback(this)

    init {
        getConnectivityManager().registerDefaultNetworkCallback(networkCallback)
        updateState(currentState())
        // 连接变化广播接收器（未注册）
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.action) {
                    ConnectivityManager.CONNECTIVITY_ACTION -> updateState(currentState())
                }
            }
        }
    }

    fun currentState(): NetworkState {
        // No active network, or no capabilities for it, counts as Disconnected. Otherwise
        // buildState decides between Online and Limited.
        val activeNetwork = getConnectivityManager().activeNetwork ?: return NetworkState.Disconnected
        val capabilities = getConnectivityManager().getNetworkCapabilities(activeNetwork) ?: return NetworkState.Disconnected
        return buildState(activeNetwork, capabilities)
    }

    fun getConnectivityManager(): ConnectivityManager {
        return connectivityManagerDelegate.value
    }

    /**
     * Reports Online only when both the last posted state and a fresh query say so. postValue
     * delivers later on the main thread, so the cached value can trail the system.
     */
    fun isOnline(): Boolean {
        // 双重判定机制
        return state.value is NetworkState.Online && currentState() is NetworkState.Online
    }

    /** Whether a network is up, usable or not. */
    fun isConnected(): Boolean = currentState() != NetworkState.Disconnected

    /** Whether the active network is online now. */
    fun isValidated(): Boolean = currentState() is NetworkState.Online

    /** Whether [caps] has a validated internet connection. */
    fun isValidated(caps: NetworkCapabilities): Boolean =
        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    /**
     * Airplane mode rules out only networks with none of the Wi-Fi, Ethernet or VPN transports.
     * With airplane mode on, a cellular-only network returns false and Wi-Fi returns true. With
     * airplane mode off, every network passes.
     */
    fun isUsable(caps: NetworkCapabilities): Boolean {
        // 检查飞行模式
        val isFlightMode = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0
        ) == 1

        return !(isFlightMode && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && !caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                && !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
    }

    fun buildState(network: Network, caps: NetworkCapabilities): NetworkState {
        // The checks run in this order, so a network with both Wi-Fi and VPN transports is typed
        // WIFI. The type is kept only in the Limited state.
        val type = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
            else -> NetworkType.OTHER
        }

        // Online needs a usable transport and the internet capability. It also needs either system
        // validation or the network being the one stored in activeNetwork.
        val isValidNetwork = isUsable(caps) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                        activeNetwork == network)

        return if (isValidNetwork) NetworkState.Online else NetworkState.Limited(type)
    }

    fun updateState(newState: NetworkState) {
        // Equal states are ignored, so repeated callbacks give no log line and no LiveData
        // emission. A new state whose toString is X logs network_state {state=X}.
        if (state.value != newState) {
            val fields = mapOf("state" to newState.toString()).entries
                .joinToString(",") { "${it.key}=${it.value}" }
            Log.i(
                "OfflineDiagnostics",
                if (fields.isBlank()) "network_state" else "network_state {$fields}"
            )
            mutableState.postValue(newState)
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        /** The same instance under the other names the callers use. */
        @JvmField val FACTORY = Factory()

        @JvmStatic fun get(context: Context): NetworkMonitor = getInstance(context)

        @JvmStatic fun create(context: Context): NetworkMonitor = getInstance(context)

        @JvmStatic
        fun getInstance(context: Context): NetworkMonitor {
            // Double-checked locking on the volatile field builds a single instance. It keeps the
            // application context rather than the caller's, so no Activity is held.
            return instance ?: synchronized(this) {
                instance ?: NetworkMonitor(context.applicationContext).also { instance = it }
            }
        }
    }

    class Factory {
        fun get(context: Context): NetworkMonitor = getInstance(context)

        fun getOrCreate(context: Context): NetworkMonitor = getInstance(context)
    }
}
