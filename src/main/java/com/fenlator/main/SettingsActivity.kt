/*
 * Hosts a settings screen: the activity sets its layout, menu bar title and system bar colours,
 * then puts a preference fragment into its container. The fragment inflates the preference XML
 * into a named shared-preferences file, fills each row's summary from AppSettings values, and
 * attaches a listener to each row. Two time rows are shown only when dark mode is the current
 * mode. The storage rows start with a loading summary. On every resume, a coroutine loads the
 * storage figures off the main thread and writes the summaries back, or shows an unknown text if
 * loading fails. The fragment's onDestroy clears its handler and cancels that coroutine.
 */
package com.fenlator.main

import com.fenlator.R
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.callbacks.CallbackHub
import app.dispatch2.ListenerAdapter
import app.settings.AppSettings
import com.fenlator.common.DarkModeManager
import com.fenlator.service.PlayerController
import com.fenlator.storage.AppStorageManager
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import app.format.DurationFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.LocaleHelper

/**
 * The activity only builds the window and the fragment; all preference logic lives in the nested
 * fragment.
 */
@AndroidEntryPoint
class SettingsActivity : HiltSettingsActivity() {

    @AndroidEntryPoint
    class SettingsFragment : HiltPreferenceFragment() {

        /**
         * Hilt injects this field during attach, so reading it, or playerController, before then
         * throws the lateinit exception.
         */
        @Inject
        lateinit var appService: PlayerController
        @Inject
        lateinit var darkModeService: DarkModeManager
        /** The equalizer row reads it under this name. */
        val playerController: PlayerController get() = appService

        /**
         * findPreference returns null until setPreferencesFromResource has run, and Lazy caches
         * the first result. Reading any of these values before onCreatePreferences would therefore
         * keep null for the fragment's lifetime.
         */
        val languagePref = lazy { findPreference<Preference>(getString(R.string.pref_language)) }
        val themePref = lazy { findPreference<Preference>(getString(R.string.pref_theme)) }
        val screenTimeoutPref = lazy { findPreference<Preference>(getString(R.string.pref_screen_timeout)) }
        val lockTimeoutPref = lazy { findPreference<Preference>(getString(R.string.pref_lock_timeout)) }
        val fontSizePref = lazy { findPreference<Preference>(getString(R.string.pref_font_size)) }
        val aboutPref = lazy { findPreference<Preference>(getString(R.string.pref_about)) }
        val notificationPref = lazy { findPreference<Preference>(getString(R.string.pref_notification)) }
        val autoSavePref = lazy { findPreference<Preference>(getString(R.string.pref_auto_save)) }
        val backupPref = lazy { findPreference<Preference>(getString(R.string.pref_backup)) }
        val storageTotalPref = lazy { findPreference<Preference>(getString(R.string.pref_storage_total)) }
        val storageUsedPref = lazy { findPreference<Preference>(getString(R.string.pref_storage_used)) }
        val storageImagesPref = lazy { findPreference<Preference>(getString(R.string.pref_storage_images)) }
        val storageVideosPref = lazy { findPreference<Preference>(getString(R.string.pref_storage_videos)) }
        val storageOtherPref = lazy { findPreference<Preference>(getString(R.string.pref_storage_other)) }
        val clearDataPref = lazy { findPreference<Preference>(getString(R.string.pref_clear_data)) }

        /**
         * The handler is bound to the main looper, and onDestroy drops all its pending callbacks
         * so none run after the fragment is gone.
         */
        val handler = Handler(Looper.getMainLooper())
        /**
         * Holds the latest storage refresh, so that a new refresh cancels one that is still
         * running.
         */
        var refreshJob: Job? = null


        override fun onDestroy() {
            super.onDestroy()
            // Passing null removes every callback and message, not just those of one token.
            handler.removeCallbacksAndMessages(null)
            // The job runs in the view lifecycle scope, which is already cancelled when the view
            // is destroyed, so this cancel only covers a job that is still referenced.
            refreshJob?.cancel()
        }

        override fun onResume() {
            super.onResume()
            // Refreshing on each resume makes sizes changed while the screen was hidden show up on
            // return.
            refreshStorageInfo()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            listView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_background))
            listView.clipToPadding = false
            // Converts dp to pixels by hand: at density 2.75, the top is 4 × 2.75 = 11 px and the
            // bottom is 20 × 2.75 = 55 px, with toInt truncating any fraction. Together with
            // clipToPadding = false, this lets rows scroll through the padding.
            listView.setPadding(
                0,                                    // 左
                (4 * resources.displayMetrics.density).toInt(),  // 上
                0,                             // 右
                (20 * resources.displayMetrics.density).toInt()  // 下
            )
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // The file name must be set before inflation so that the inflated preferences read and
            // write that file rather than the default one.
            preferenceManager.sharedPreferencesName = AppConfig.preferencesName
            // rootKey is ignored; passing null inflates the whole hierarchy.
            setPreferencesFromResource(R.xml.preferences, null)

            languagePref.value?.apply {
                summary = LocaleHelper.format(LocaleHelper.getConfig(requireContext()), requireContext())
                title = getString(R.string.pref_language_title)
                onPreferenceChangeListener = SettingsCallbackListener(this@SettingsFragment, 0, target = this)
            }

            themePref.value?.apply {
                // The stored value is shown as its human label from the paired arrays, falling
                // back as resolveListLabel describes.
                summary = resolveListLabel(AppSettings.darkMode, R.array.entries_theme, R.array.entryValues_theme)
                title = getString(R.string.pref_theme_title)
                onPreferenceChangeListener = PreferenceListener(this@SettingsFragment, 0, preference = this)
            }

            screenTimeoutPref.value?.apply {
                title = getString(R.string.pref_screen_timeout_title)
                // The stored value is a count of minutes, shown as a clock time; for example, 1290
                // becomes "21:30".
                summary = formatDuration(AppSettings.getScheduledDarkModeStartMinutes2())
                onPreferenceClickListener = TimeRangeStartListener(this@SettingsFragment, preference = this)
            }

            lockTimeoutPref.value?.apply {
                title = getString(R.string.pref_lock_timeout_title)
                summary = formatDuration(AppSettings.getScheduledDarkModeEndMinutes2())
                onPreferenceClickListener = TimeRangeEndListener(this@SettingsFragment, preference = this)
            }

            // The two time rows are made visible or hidden once here, when the preferences are
            // created, from the mode the manager reports at that moment.
            val isDarkMode = darkModeService.currentMode() == DarkModeManager.Mode.Dark.value
            
            screenTimeoutPref.value?.apply {
                isVisible = isDarkMode
            }
            lockTimeoutPref.value?.apply {
                isVisible = isDarkMode
            }

            fontSizePref.value?.apply {
                summary = resolveListLabel(AppSettings.playSoundQuality, R.array.entries_font_size, R.array.entryValues_font_size)
                title = getString(R.string.pref_font_size_title)
                onPreferenceChangeListener = TimeRangeEndListener(this@SettingsFragment, preference = this)
            }
            aboutPref.value?.apply {
                title = getString(R.string.pref_about_title)
                onPreferenceClickListener = SettingsPreferenceListener(this@SettingsFragment, 0)
            }
            notificationPref.value?.apply {
                summary = resolveListLabel(AppSettings.downloadSoundQuality, R.array.entries_font_size, R.array.entryValues_font_size)
                title = getString(R.string.pref_notification_title)
                onPreferenceChangeListener = PreferenceListener(this@SettingsFragment, 1, preference = this)
            }
            autoSavePref.value?.apply {
                summary = resolveListLabel(AppSettings.filterSize, R.array.entries_auto_save, R.array.entryValues_auto_save)
                title = getString(R.string.pref_auto_save_title)
                onPreferenceChangeListener = PreferenceChangeListener(this@SettingsFragment, 2, preference = this)
            }
            backupPref.value?.apply {
                summary = resolveListLabel(AppSettings.filterTime, R.array.entries_backup, R.array.entryValues_backup)
                title = getString(R.string.pref_backup_title)
                onPreferenceChangeListener = TimeRangeStartListener(this@SettingsFragment, preference = this)
            }
            storageTotalPref.value?.apply {
                onPreferenceClickListener = ListenerAdapter(8, this@SettingsFragment)
            }
            storageUsedPref.value?.apply {
                onPreferenceClickListener = CallbackHub(6, this@SettingsFragment)
            }
            storageImagesPref.value?.apply {
                onPreferenceClickListener = StoragePreferenceClickListener(6, this@SettingsFragment)
            }
            storageVideosPref.value?.apply {
                onPreferenceClickListener = SettingsPreferenceListener(this@SettingsFragment, 1)
            }
            storageOtherPref.value?.apply {
                onPreferenceClickListener = PreferenceClickListener(this@SettingsFragment, 1)
            }
            clearDataPref.value?.apply {
                onPreferenceClickListener = PreferenceClickListener(this@SettingsFragment, 0)
            }

            // These placeholders stay until refreshStorageInfo's coroutine finishes. That
            // coroutine starts from onResume, which runs after this method.
            val loading = getString(R.string.pref_storage_loading)
            listOf(
                storageTotalPref.value,
                storageUsedPref.value,
                storageImagesPref.value,
                storageVideosPref.value,
                storageOtherPref.value,
            ).forEach { pref -> pref?.summary = loading }
            // The clear-data row gets a fixed summary instead of a size.
            clearDataPref.value?.summary = getString(R.string.pref_clear_data_summary)

            // These preferences use their title string as their key.
            listOf(
                R.string.pref_language_title,
                R.string.pref_category_general,
                R.string.pref_category_storage,
                R.string.pref_category_download,
                R.string.pref_category_filter
            ).forEach {
                // These preferences are looked up by the string that also becomes their title; a
                // missing key is skipped through the safe call.
                findPreference<Preference>(getString(it))?.title = getString(it)
            }
        }

        /**
         * Maps a stored value to its label by position. With values ["a","b"] and entries
         * ["A","B"], "b" gives "B". An unknown value such as "z" gets index 0 and so gives "A". If
         * the entries array is shorter than the index, the raw value itself is returned.
         */
        fun resolveListLabel(value: String, entriesRes: Int, valuesRes: Int): String {
            val entries = resources.getStringArray(entriesRes)
            val values = resources.getStringArray(valuesRes)
            val index = values.indexOf(value).takeIf { it >= 0 } ?: 0
            return entries.getOrElse(index) { value }
        }

        fun refreshStorageInfo() {
            // Cancelling first keeps only one refresh alive when resumes come in quick succession.
            refreshJob?.cancel()
            // Uses viewLifecycleOwner, so this must be called only while the fragment has a view;
            // onResume meets that, because the view exists by then.
            refreshJob = viewLifecycleOwner.lifecycleScope.launch {
                val info = withContext(Dispatchers.IO) {
                    // runCatching turns any exception from loading into null, which the branch
                    // below shows as unknown.
                    runCatching { AppStorageManager.loadStorageInfo(requireContext()) }.getOrNull()
                }

                // On failure, every size row shows the unknown text; the clear-data row keeps its
                // own summary.
                if (info == null) {
                    val unknown = getString(R.string.pref_storage_unknown)
                    listOf(
                        storageTotalPref.value,
                        storageUsedPref.value,
                        storageImagesPref.value,
                        storageVideosPref.value,
                        storageOtherPref.value,
                    ).forEach { pref -> pref?.summary = unknown }
                    return@launch
                }

                storageTotalPref.value?.summary =
                    getString(R.string.pref_storage_total_summary_default, formatSize(info.totalBytes))
                // The three countOf results and the formatted used size fill the placeholders of a
                // single format string, in that order.
                storageUsedPref.value?.summary =
                    getString(
                        R.string.pref_storage_used_summary,
                        info.countOf(1),
                        info.countOf(2),
                        info.countOf(3),
                        formatSize(info.usedBytes),
                    )
                storageImagesPref.value?.summary =
                    getString(R.string.format_images, formatSize(info.images.bytes))
                storageVideosPref.value?.summary =
                    getString(R.string.format_images, formatSize(info.videos.bytes))
                storageOtherPref.value?.summary =
                    getString(R.string.format_audio, formatSize(info.audio.bytes))
                // The clear-data summary is set again after each successful load.
                clearDataPref.value?.summary = getString(R.string.pref_clear_data_summary)
            }
        }

        companion object {
            fun formatSize(bytes: Long): String =
                DurationFormatter.format(bytes.coerceAtLeast(0L))

            /**
             * Splits minutes into hours and remaining minutes without wrapping at 24 hours: 90
             * gives "01:30" and 1500 gives "25:00". Formatting with the default locale may produce
             * that locale's digits.
             */
            fun formatDuration(totalMinutes: Int): String {
                val hours = totalMinutes / 60
                val minutes = totalMinutes % 60
                return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<com.fenlator.widget.view.MenuBarView>(R.id.settings_menu).setTitle(getString(R.string.settings))

        val fragment = SettingsFragment()
        // replace puts a fresh fragment into the container, even after the activity is recreated.
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction may then be lost.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settingsContainer, fragment)
            .commitAllowingStateLoss()

        // Only UI_MODE_NIGHT_YES counts as dark; NIGHT_NO and NIGHT_UNDEFINED are both treated as
        // light.
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isLight = nightModeFlags != Configuration.UI_MODE_NIGHT_YES

        val backgroundColor = ContextCompat.getColor(this, R.color.app_background)
        // Both bars take the screen background colour, so they blend with the list behind them.
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor

        // A light appearance makes the system draw dark icons, which keeps them readable on the
        // light background colour.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLight // 状态栏文字图标颜色
            isAppearanceLightNavigationBars = isLight // 导航栏图标颜色
        }


    }
}
