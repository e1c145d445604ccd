package com.fenlator.main

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.fenlator.R
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Online at start, MainActivity asks the stand-in for an upgrade and prompts with its newer release. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class AppUpdatePromptTest {

    /**
     * The network monitor is one per process: after this test it would keep the online state it saw
     * here, while the test environment drops its connectivity callback and takes the next test's
     * device offline, so a later test that goes online would never reach it. The next test makes its own.
     */
    @After
    fun dropNetworkMonitor() = ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", null)

    @Test
    fun newerReleaseIsPrompted() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val checks = server.requests("/v3/app/releases/upgrade").size
        start.goOnline(app)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The check runs on another thread; the prompt is the dialog that holds the update's title.
        fun prompt(): Dialog? = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<TextView>(R.id.update_title) != null }
        for (i in 1..100) {
            if (prompt() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }

        assertEquals("3192", server.requests("/v3/app/releases/upgrade").drop(checks).firstOrNull()?.header("AppVersion"))
        val shown = prompt()
        assertEquals("3.20.0", shown?.findViewById<TextView>(R.id.update_title)?.text?.toString())
        assertEquals("Faster start and a new drawer.", shown?.findViewById<TextView>(R.id.update_desc)?.text?.toString())
        // The user closes the prompt.
        shown?.findViewById<android.view.View>(R.id.update_close)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, shown?.isShowing)
    }
}
