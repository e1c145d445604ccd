package com.fenlator.main

import androidx.preference.Preference
import app.route.Router

/**
 * Click on a storage row of the settings screen: opens the offline cache screen, where the files
 * behind the figure are listed. [kind] is the row's code; every row opens the same screen.
 */
internal class StoragePreferenceClickListener(
    private val kind: Int,
    private val fragment: SettingsActivity.SettingsFragment,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Router.builder(fragment.requireContext()).path("/offline/cache").navigate()
        return true
    }
}
