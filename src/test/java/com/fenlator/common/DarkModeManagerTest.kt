/*
 * Checks DarkModeManager reading AppSettings.darkMode. With "1", init gives night mode. With "3",
 * refresh picks night or day by whether the current minute of the day lies in the scheduled start
 * to end range. setMode(AUTO) stores "2" and follows the system. Times are minutes since midnight,
 * wrapped at 1440.
 */
package com.fenlator.common

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** The stored dark mode is applied at start; a scheduled mode follows its time range on refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DarkModeManagerTest {

    @Test
    fun storedModeAppliedAndScheduleRechecked() {
        val manager = DarkModeManager(RuntimeEnvironment.getApplication())
        AppSettings.darkMode = "1"
        manager.init()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        AppSettings.darkMode = "3"
        // The range starts one hour and ends two hours from now, so the current minute lies
        // outside it and day mode is expected.
        AppSettings.scheduledDarkModeStartMinutes = (now + 60) % 1440
        AppSettings.scheduledDarkModeEndMinutes = (now + 120) % 1440
        manager.refresh()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // Start moves to one minute before now, so now falls inside the range and night mode
        // returns. For example, at 23:30 (1410) start is 1409 and end wraps to 90.
        AppSettings.scheduledDarkModeStartMinutes = (now + 1439) % 1440
        manager.refresh()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        manager.setMode(DarkModeManager.Mode.AUTO)
        assertEquals("2", AppSettings.darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
