/*
 * Starts the app under Robolectric, routes to /pay/browser with a url extra, checks that the
 * router started BrowserActivity, then builds that activity from the recorded intent and checks
 * that its web view loaded the same url and that the activity stayed open.
 */
package com.fenlator.main

import android.os.Looper
import app.route.Router
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The route /pay/browser, opened with a page's url, shows that page in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class BrowserPageTest {

    @Test
    fun routeOpensThePageInTheBrowser() {
        val app = StartTest().startApp() as android.app.Application
        val page = SearchStandIn.use().baseUrl() + "config/UserServiceAgreement.html"

        // As a banner's web link opens it.
        Router.with(app).apply {
            path("/pay/browser")
            intent.putExtra("url", page)
            navigate()
        }
        // Robolectric records a started intent rather than launching it, so the test takes that
        // intent here and builds the activity from it, which carries the url extra across.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started?.component?.className)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, started).setup().get()
        // Runs the main looper's posted work, so a page load scheduled during setup has run before
        // lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(page, shadowOf(browser.binding.browser).lastLoadedUrl)
        assertEquals(false, browser.isFinishing)
    }
}
