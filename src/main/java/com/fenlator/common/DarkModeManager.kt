package com.fenlator.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.settings.AppSettings
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dark mode: off, on, following the system, or scheduled (between the two stored times of day).
 * The stored mode is AppSettings.darkMode; it is applied at start and re-checked on every resume
 * and when the clock, date or time zone changes.
 */
@Singleton
class DarkModeManager @Inject constructor(val context: Context) {

    enum class Mode(val value: String) {
        OFF("0"), ON("1"), AUTO("2"), DEFAULT("3");

        companion object {
            /** The mode whose start and end rows the settings screen shows. */
            val Dark: Mode get() = DEFAULT
            val Light: Mode get() = OFF

            fun of(value: String?): Mode = entries.firstOrNull { it.value == value } ?: OFF
        }
    }

    var isDarkModeReceiverRegistered = false

    val darkModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refresh()
    }

    fun init() = applyMode()

    fun currentMode(): String = AppSettings.darkMode

    fun setMode(mode: Mode) {
        AppSettings.darkMode = mode.value
        applyMode()
    }

    /** Stores the scheduled range (start and end as minutes of the day) and re-applies the mode. */
    fun update(startMinutes: Int, endMinutes: Int) {
        AppSettings.scheduledDarkModeStartMinutes = startMinutes
        AppSettings.scheduledDarkModeEndMinutes = endMinutes
        applyMode()
    }

    /** Re-evaluates the stored mode; a scheduled mode may have crossed its start or end time. */
    fun refresh() = applyMode()

    fun applyMode() {
        val night = when (Mode.of(currentMode())) {
            Mode.ON -> AppCompatDelegate.MODE_NIGHT_YES
            Mode.AUTO -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            Mode.DEFAULT -> if (inScheduledRange()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            Mode.OFF -> AppCompatDelegate.MODE_NIGHT_NO
        }
        if (AppCompatDelegate.getDefaultNightMode() != night) {
            AppCompatDelegate.setDefaultNightMode(night)
        }
    }

    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** True when now lies in [start, end), a range that may wrap past midnight. */
    private fun inScheduledRange(): Boolean {
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        val start = AppSettings.scheduledDarkModeStartMinutes
        val end = AppSettings.scheduledDarkModeEndMinutes
        return if (start <= end) now in start until end else now >= start || now < end
    }
}
