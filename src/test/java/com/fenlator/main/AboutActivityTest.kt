/*
 * Walks from the settings screen to the about page as a signed-in member would, using the shared
 * settings path helper, which opens settings for a phone number and is closed after each test. It
 * checks the About row's launch intent, then builds the about activity from that same intent and
 * reads its preferences directly.
 */
package com.fenlator.main

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.fenlator.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The settings screen's About row opens the about page; it shows the app's version, and its links open in a browser. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w960dp-h640dp-land")
class AboutActivityTest {
    private val path = SettingsClearCacheTest.SettingsPath()

    @After
    fun signOutAndRestore() = path.close()

    @Test
    fun versionIsShownAndLinksOpen() {
        val settings = path.open("13800000946")
        val rows = settings.supportFragmentManager.findFragmentById(R.id.settingsContainer) as SettingsActivity.SettingsFragment
        val aboutRow = rows.findPreference<Preference>("about")!!
        assertEquals("About", aboutRow.title.toString())
        aboutRow.performClick()
        // Robolectric records started activities instead of launching them, so the about page is
        // built from this recorded intent and receives whatever extras the row put there.
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(AboutActivity::class.java, opened).setup().get()
        assertEquals("About", activity.findViewById<com.fenlator.widget.view.MenuBarView>(R.id.settings_menu).maxTitle)
        val about = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as AboutActivity.AboutPreferenceFragment
        assertEquals("3.1.92", about.findPreference<Preference>("version")!!.summary.toString())
        // Each link row must fire a view intent with exactly its address; Uri equality compares
        // the full string, so a trailing slash or another scheme fails the check.
        for ((key, url) in listOf("blog" to "https://blog.example", "api" to "https://api.example")) {
            about.findPreference<Preference>(key)!!.performClick()
            val link = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(Uri.parse(url), link.data)
        }
    }
}
