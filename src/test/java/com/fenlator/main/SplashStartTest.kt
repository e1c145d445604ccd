package com.fenlator.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.settings.AppSettings
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.net.URLStreamHandlerFactory
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn

/**
 * A2: the launcher finds the API domain, loads the site config from it, stores the site settings
 * and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        AppSettings.apiDomain = backend.baseUrl()
        ConfigSource.install()
        // The config source (the published url.txt) names the stand-in as the API domain.
        ConfigSource.publishedDomain = backend.baseUrl()
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        ConfigSource.publishedDomain = null
        backend.stop()
    }

    @Test
    fun splashStoresTheSiteConfigAndStartsMain() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // The splash waits for the network, then counts down 3 s of wall time.
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30)
        var next = app.nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            next = app.nextStartedActivity
        }

        assertNotNull("SplashActivity did not start the main screen", next)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals(backend.baseUrl(), AppSettings.apiDomain)
        assertNotNull(backend.lastRequest("/v3/config/app"))
        assertEquals("1", backend.lastRequest("/v3/config/app").param("siteId"))
        assertEquals("wss://push.example/ws/site/1", AppSettings.siteWebSocketUrl)
        assertEquals("Bamboo beans", AppSettings.siteVirtualCurrencyName)
        assertEquals(3, AppSettings.siteGoods?.size)
        assertEquals(true, activity.isFinishing)
    }

    /**
     * Stands in for the two config hosts the splash reads url.txt from (no network here): each
     * answers with [publishedDomain]. Any other https URL fails as it would offline.
     */
    object ConfigSource : URLStreamHandlerFactory {
        @Volatile
        var publishedDomain: String? = null
        private var installed = false

        @Synchronized
        fun install() {
            if (!installed) {
                URL.setURLStreamHandlerFactory(this)
                installed = true
            }
        }

        override fun createURLStreamHandler(protocol: String): URLStreamHandler? =
            if (protocol == "https") Handler else null

        private object Handler : URLStreamHandler() {
            override fun openConnection(url: URL): URLConnection {
                val domain = publishedDomain
                if (domain == null || !url.host.startsWith("config-") || !url.path.endsWith("/url.txt")) {
                    throw IOException("no network: $url")
                }
                return object : HttpURLConnection(url) {
                    override fun connect() = Unit
                    override fun disconnect() = Unit
                    override fun usingProxy() = false
                    override fun getResponseCode() = 200
                    override fun getInputStream(): InputStream = ByteArrayInputStream(domain.toByteArray())
                }
            }
        }
    }
}
