package com.fenlator.net.manager

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The monitor follows the default network and reports it offline once it is lost. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkMonitorTest {

    @Test
    fun lostNetworkTurnsTheMonitorOffline() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, caps)

        // A monitor of its own: the app's one per process may come from an earlier test, whose
        // connectivity callbacks the test environment dropped when that test ended.
        val monitor = NetworkMonitor(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(monitor.isOnline())
        assertEquals(NetworkState.Online, monitor.state.value)

        // The default network goes away: the system drops it and tells the registered callback.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).getNetworkCallbacks().forEach { it.onLost(network) }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(monitor.isOnline())
        assertEquals(NetworkState.Disconnected, monitor.state.value)
    }
}
