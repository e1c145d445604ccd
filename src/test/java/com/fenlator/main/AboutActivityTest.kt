package com.fenlator.main

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.fenlator.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** S2: the about page shows the app's version, and its links open in a browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutActivityTest {

    @Test
    fun versionIsShownAndLinksOpen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.1.92"
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val about = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as AboutActivity.AboutPreferenceFragment

        assertEquals("3.1.92", about.findPreference<Preference>("version")!!.summary.toString())
        for ((key, url) in listOf("blog" to "https://blog.example", "api" to "https://api.example")) {
            about.findPreference<Preference>(key)!!.performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(Uri.parse(url), opened.data)
        }
    }
}
