package com.fenlator.main

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.media2.LoginData
import app.route.Router
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.search.SearchStandIn
import config.PrefsFile
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.storage.OfflineStorage
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import locale.LocaleHelper

/**
 * The settings screen, opened as a member opens it on a tablet (Mine tab, then its settings
 * entry): the storage rows, clearing the cache, the stored choices and the dark-mode rows.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w960dp-h640dp-land")
class SettingsClearCacheTest {
    /**
     * JUnit makes a new instance for each test, so this SettingsPath captures the process state as
     * it was just before the test.
     */
    private val path = SettingsPath()

    @After
    fun signOutAndRestore() = path.close()

    /** Starts the program, signs a member in and taps Mine, then the settings entry of its grid. */
    internal class SettingsPath {
        // These three values are captured at construction and put back by close().
        private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
        private val monitorBefore: NetworkMonitor? = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
        private val nightModeBefore = AppCompatDelegate.getDefaultNightMode()
        // This is set only once open() signs a member in; close() logs out only when it is set.
        private var userService: UserServiceImpl? = null

        // Each round gives ten rounds of 500 ms of looper time, about five seconds in all, plus
        // short real sleeps so that work on other threads can post back to the main looper.
        fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(50) }

        fun open(phone: String, before: (Context) -> Unit = {}): SettingsActivity {
            // Earlier tests' activities are never destroyed: a change of night mode would recreate them.
            ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
            val start = StartTest()
            val app = start.startApp()
            val server = SearchStandIn.use()
            start.goOnline(app)
            // The hook runs with the application online but before sign-in; the cache test writes
            // its cover file here.
            before(app)
            val state = server.state()
            val login = Gson().fromJson(state.signIn(state.createUser(phone), false), LoginData::class.java)
            AccountPrefs.login = login
            val userService = UserServiceImpl().also { userService = it }
            runBlocking { userService.login(login.token) }

            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // This waits up to 20 idle calls for at least seven tabs, so that bottom button 3
            // (Mine) has its page.
            for (i in 1..20) if (main.tabs.size < 7) idle()
            main.binding().bottomTabBar.buttons[3].performClick()
            idle()
            val mine = main.tabs[main.binding().viewPager.currentItem].fragment
            // The assertion below fails if child 9 of the Mine grid started any screen other than
            // SettingsActivity.
            mine.requireView().findViewById<GridLayout>(R.id.grid_mine_menu).getChildAt(9).performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(SettingsActivity::class.java.name, opened.component?.className)
            // The activity is built from the started intent, so it receives whatever extras the
            // grid put in it.
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, opened).setup().get()
            idle()
            return settings
        }

        fun close() {
            // runBlocking waits for the logout's IO part; run later, it could clear the next
            // test's sign-in in the shared AccountPrefs.
            userService?.let { runBlocking { it.performLogout() } }
            Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
            AppCompatDelegate.setDefaultNightMode(nightModeBefore)
            // This restores the captured monitor instance, which may be null if none existed
            // before the test.
            ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
        }
    }

    private fun SettingsActivity.settings() =
        supportFragmentManager.findFragmentById(R.id.settingsContainer) as SettingsActivity.SettingsFragment

    /**
     * A row is found by the string behind its key resource; !! fails the test at once when no row
     * has that key.
     */
    private fun SettingsActivity.SettingsFragment.row(key: Int) = findPreference<Preference>(getString(key))!!

    /** Picks [label] in the list row's chooser, as a tap on that entry does. */
    private fun SettingsActivity.SettingsFragment.choose(row: ListPreference, label: String) {
        row.performClick()
        path.idle()
        val chooser = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The label must be one of the row's shown entries, such as "Over 5 MB", not its stored
        // value.
        val position = row.entries.indexOfFirst { it.toString() == label }
        chooser.listView.performItemClick(chooser.listView.getChildAt(position), position, position.toLong())
        path.idle()
    }

    @Test
    fun clearingTheCacheDeletesCachedImages() {
        lateinit var cached: File
        // A 5120-byte file in the image disk cache makes the image cache row's size non-zero, and
        // its deletion shows that clearing the cache worked.
        val activity = path.open("13800000943") { app ->
            cached = File(app.cacheDir, "image_manager_disk_cache/cover.0").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5120)) }
        }
        val settings = activity.settings()
        assertEquals("Settings", activity.findViewById<com.fenlator.widget.view.MenuBarView>(R.id.settings_menu).maxTitle)

        // Each storage row says what a tap on it does, and shows the size of what that clears (the
        // image cache also holds the covers the screens loaded).
        val size = SettingsActivity.SettingsFragment.formatSize(OfflineStorage.getDirectoryInfo(activity).sizeBytes)
        assertEquals("Clear image cache", settings.row(R.string.pref_storage_videos).title.toString())
        // The image cache row's summary is the formatted size of what OfflineStorage counts.
        assertEquals(size, settings.row(R.string.pref_storage_videos).summary.toString())
        settings.row(R.string.pref_storage_images).performClick()
        assertEquals("Downloaded files", settings.row(R.string.pref_storage_images).title.toString())
        // The downloaded-files row opens a routed screen whose target extra names
        // OfflineCacheFragment.
        assertEquals(OfflineCacheFragment::class.java.name, shadowOf(activity).nextStartedActivity.getStringExtra(Router.EXTRA_TARGET))
        settings.row(R.string.pref_clear_data).performClick()
        assertEquals("App info", settings.row(R.string.pref_clear_data).title.toString())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        settings.row(R.string.pref_storage_videos).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The confirmation message is clearCacheHint filled with the same formatted size.
        assertEquals(activity.getString(R.string.clearCacheHint, size), shadowOf(ask).message.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The files are deleted on an IO thread.
        for (i in 1..50) {
            // This polls up to 50 times, giving about ten seconds of looper time, and stops as
            // soon as the file is gone.
            if (!cached.exists()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }

        assertFalse(cached.exists())
    }

    @Test
    fun chosenLanguageIsStoredAndAsksForARestart() {
        val settings = path.open("13800000948").settings()
        val language = settings.row(R.string.pref_language) as ListPreference
        settings.choose(language, "English")

        // The chosen language is stored as LocaleHelper's config before the restart dialog
        // appears.
        assertEquals(LocaleHelper.Language.ENGLISH, LocaleHelper.getConfig(settings.requireContext()))
        assertEquals("English", language.summary.toString())
        assertEquals("Restart", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }

    @Test
    fun chosenQualityAndFiltersAreTheOnesTheAppReads() {
        val settings = path.open("13800000944").settings()

        // Each choice picks a shown label, while the file stores its value: "High" is stored as
        // "high", "Over 5 MB" as "5" and "Over 60 seconds" as "60".
        settings.choose(settings.row(R.string.pref_font_size) as ListPreference, "High")
        settings.choose(settings.row(R.string.pref_notification) as ListPreference, "Lossless")
        settings.choose(settings.row(R.string.pref_auto_save) as ListPreference, "Over 5 MB")
        settings.choose(settings.row(R.string.pref_backup) as ListPreference, "Over 60 seconds")

        // Stored in the settings file under the keys that AppSettings reads them by.
        val stored = settings.requireContext().getSharedPreferences(PrefsFile.SETTINGS, Context.MODE_PRIVATE)
        // This reads the raw stored string, which is null when the row was never saved.
        fun read(key: Int) = stored.getString(settings.getString(key), null)
        assertEquals("high", read(R.string.set_view_listing_quality))
        assertEquals("lossless", read(R.string.set_view_download_quality))
        assertEquals("5", read(R.string.filter_size))
        assertEquals("60", read(R.string.filter_time))
        assertEquals("High", settings.row(R.string.pref_font_size).summary.toString())
        assertEquals("Over 60 seconds", settings.row(R.string.pref_backup).summary.toString())
    }

    @Test
    fun scheduledDarkModeShowsItsTimesAndKeepsTheOtherRows() {
        val settings = path.open("13800000945").settings()
        val theme = settings.row(R.string.pref_theme) as ListPreference
        val start = settings.row(R.string.pref_screen_timeout)
        val end = settings.row(R.string.pref_lock_timeout)
        // The schedule rows stay hidden until "Scheduled" is picked.
        assertFalse(start.isVisible)

        settings.choose(theme, "Follow the system")
        // "Follow the system" is stored as "2", and the start and end rows stay hidden.
        assertEquals("2", AppSettings.darkMode)
        assertFalse(start.isVisible || end.isVisible)
        assertTrue(theme.isVisible && settings.row(R.string.pref_language).isVisible)

        // Chosen last: at night by the default times the screen is drawn again in the dark theme.
        settings.choose(theme, "Scheduled")
        // "Scheduled" is stored as "3", and both time rows appear while the theme and language
        // rows stay visible.
        assertEquals("3", AppSettings.darkMode)
        assertTrue(start.isVisible && end.isVisible)
        assertTrue(theme.isVisible && settings.row(R.string.pref_language).isVisible)
        assertEquals("Scheduled", theme.summary.toString())
    }
}
