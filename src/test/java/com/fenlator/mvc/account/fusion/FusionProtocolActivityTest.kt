/*
 * Opens FusionProtocolActivity with chosen extras and checks its layout: a title over a web view
 * loading the url, portrait unless an orientation extra is given, and finishing without a url.
 */
package com.fenlator.mvc.account.fusion

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The agreement page shows its name over the agreement's web page; without a page it closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FusionProtocolActivityTest {

    /**
     * Int values become int extras and all others are cast to String; setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private fun open(vararg extras: Pair<String, Any>): FusionProtocolActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FusionProtocolActivity::class.java)
        for ((key, value) in extras) if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String)
        return Robolectric.buildActivity(FusionProtocolActivity::class.java, intent).setup().get()
    }

    @Test
    fun agreementPageLoadsTheGivenUrl() {
        val page = open("url" to "https://legal.example/agreement", "name" to "User agreement")
        // The content view's first child is the page's root; its child 0 is the title and child 1
        // the web view, an order the casts below rely on.
        val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("User agreement", (root.getChildAt(0) as TextView).text.toString())
        assertEquals("https://legal.example/agreement", shadowOf(root.getChildAt(1) as WebView).lastLoadedUrl)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.requestedOrientation)

        val landscape = open("url" to "https://legal.example/privacy", "orientation" to ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.requestedOrientation)

        // With a name but no url, the activity is already finishing once setup returns.
        assertTrue(open("name" to "User agreement").isFinishing)
    }
}
