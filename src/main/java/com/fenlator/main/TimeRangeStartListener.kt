/*
 * Serves one preference as both its change listener and its click listener. A change sets the
 * preference's summary to what owner.resolveListLabel returns for the new value and two array
 * resources. A click opens a 24-hour TimePickerDialog seeded from
 * AppSettings.scheduledDarkModeStartMinutes, and the chosen time is routed through
 * TimeSetListenerAdapter to a DarkModeValueHandler built for the same preference.
 */
package com.fenlator.main

import android.app.TimePickerDialog
import androidx.preference.Preference
import com.fenlator.R
import app.settings.AppSettings

/** Shows the selected label as summary and opens a time picker for the range start. */
internal class TimeRangeStartListener(
    private val owner: SettingsActivity.SettingsFragment,
    private val preference: Preference
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        with(owner) {
            this@TimeRangeStartListener.preference.summary = resolveListLabel(newValue.toString(), R.array.entries_backup, R.array.entryValues_backup)
        }
        // Returning true accepts the new value so it can be saved.
        return true
    }

    override fun onPreferenceClick(preference: Preference) : Boolean {
        with(owner) {
            val start = AppSettings.scheduledDarkModeStartMinutes
            val listener = DarkModeValueHandler(owner, this@TimeRangeStartListener.preference)
            // The stored value is split as hour = start / 60 and minute = start % 60, so 1290
            // opens the picker at 21:30; the final true selects 24-hour mode.
            TimePickerDialog(
                requireContext(),
                TimeSetListenerAdapter(listener),
                start / 60,
                start % 60,
                true
            ).show()
            return true
        }
    }
}
