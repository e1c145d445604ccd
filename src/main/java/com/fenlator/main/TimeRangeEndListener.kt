/*
 * Serves one preference as both its change listener and its click listener. A change sets the
 * preference's summary to what owner.resolveListLabel returns for the new value and two array
 * resources. A click opens a 24-hour TimePickerDialog seeded from
 * AppSettings.scheduledDarkModeEndMinutes, and the picked time goes through TimeSetListenerAdapter
 * to a DarkModeKeyHandler built for the same preference.
 */
package com.fenlator.main

import android.app.TimePickerDialog
import androidx.preference.Preference
import com.fenlator.R
import app.settings.AppSettings

/** Shows the selected label as summary and opens a time picker for the range end. */
internal class TimeRangeEndListener(
    private val owner: SettingsActivity.SettingsFragment,
    private val preference: Preference
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        with(owner) {
            this@TimeRangeEndListener.preference.summary = resolveListLabel(newValue.toString(), R.array.entries_font_size, R.array.entryValues_font_size)
        }
        // Returning true accepts the new value so it can be saved.
        return true
    }

    override fun onPreferenceClick(preference: Preference) : Boolean {
        with(owner) {
            val end = AppSettings.scheduledDarkModeEndMinutes
            val listener = DarkModeKeyHandler(owner, this@TimeRangeEndListener.preference)
            // The stored value is split as hour = end / 60 and minute = end % 60, so 390 opens the
            // picker at 6:30; the final true selects 24-hour mode.
            TimePickerDialog(
                requireContext(),
                TimeSetListenerAdapter(listener),
                end / 60,
                end % 60,
                true
            ).show()
            return true
        }
    }
}
