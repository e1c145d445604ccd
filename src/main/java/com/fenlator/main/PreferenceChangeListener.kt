package com.fenlator.main

import androidx.preference.Preference
import com.fenlator.R

/**
 * Shows the chosen entry's label as the list preference's summary. Kind 2 is the auto-save list.
 */
internal class PreferenceChangeListener(
    private val owner: SettingsActivity.SettingsFragment,
    private val kind: Int,
    private val preference: Preference,
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (kind == 2) {
            this.preference.summary = owner.resolveListLabel(newValue.toString(), R.array.entries_auto_save, R.array.entryValues_auto_save)
        }
        // Returning true lets the preference store the new value.
        return true
    }
}
