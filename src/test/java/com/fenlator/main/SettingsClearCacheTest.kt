package com.fenlator.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.preference.Preference
import com.fenlator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/** S1: on the settings screen, clearing the cache asks with the cache's size and then deletes the cached images. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SettingsClearCacheTest {

    @Test
    fun clearingTheCacheDeletesCachedImages() {
        val app = StartTest().startApp()
        val cached = File(app.cacheDir, "image_manager_disk_cache/cover.0").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.settingsContainer) as SettingsActivity.SettingsFragment
        assertEquals("Settings", activity.findViewById<com.fenlator.widget.view.MenuBarView>(R.id.settings_menu).maxTitle)

        settings.findPreference<Preference>(settings.getString(R.string.pref_storage_videos))!!.performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val size = SettingsActivity.SettingsFragment.formatSize(2048)
        assertEquals(activity.getString(R.string.clearCacheHint, size), shadowOf(ask).message.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The files are deleted on an IO thread.
        for (i in 1..50) {
            if (!cached.exists()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }

        assertFalse(cached.exists())
    }
}
