/*
 * One listener class serves two roles, with owner and target typed as Any and cast in each
 * callback. As a list click listener it hands the tapped item to a drama view binder. As a
 * preference change listener it updates a settings row's summary, and for the dark mode row it
 * also sets the app's mode and the visibility of two related rows. Passing the wrong kind of
 * object fails with a cast exception.
 */
package com.fenlator.main

import com.fenlator.R
import android.view.View
import androidx.preference.Preference
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenlator.common.DarkModeManager
import com.fenlator.mvp.viewbinder.find.DramaViewBinder

class PreferenceListener(
    private val owner: Any,
    private val itemType: Int,
    private val target: Any
) : Preference.OnPreferenceChangeListener, OnItemClickListener {

    /** The settings screen hands its list row over as the preference. */
    constructor(owner: SettingsActivity.SettingsFragment, itemType: Int, preference: Preference) : this(owner, itemType, target = preference)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val viewModel = owner as DramaViewBinder
        val data = target as BaseQuickAdapter<*, *>
        // Reads the item from the target adapter's data rather than from the adapter argument.
        val item = data.data[position]
        @Suppress("UNCHECKED_CAST")
        (viewModel.onDramaClick as (Any?) -> Unit).invoke(item)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // The preference argument is ignored, and target is the row whose summary changes.
        // itemType 0 is the dark mode row, and any other value is the play state row.
        when(itemType){
            0 -> {
                val owner = owner as SettingsActivity.SettingsFragment
                val preference = target as Preference
                val newValue: String = newValue.toString()
                preference.summary = owner.resolveListLabel(value = newValue, valuesRes = R.array.pref_values_dark_code, entriesRes = R.array.pref_labels_dark_human)
                // A null value becomes the text "null" and so, like any unknown code, selects OFF,
                // while "3" gives DEFAULT and shows both rows.
                val darkMode: DarkModeManager.Mode = when (newValue) {
                    "1" -> DarkModeManager.Mode.ON
                    "2" -> DarkModeManager.Mode.AUTO
                    "3" -> DarkModeManager.Mode.DEFAULT
                    else -> DarkModeManager.Mode.OFF
                }
                val darkModeService = owner.darkModeService
                darkModeService.setMode(darkMode)
                val nightMode = darkMode == DarkModeManager.Mode.DEFAULT
                // The scheduled mode's start and end rows are visible only while it is chosen.
                owner.screenTimeoutPref.value?.isVisible = nightMode
                owner.lockTimeoutPref.value?.isVisible = nightMode
            }
            else -> {
                val owner = owner as SettingsActivity.SettingsFragment
                val preference = target as Preference
                preference.summary = owner.resolveListLabel(value = newValue.toString(), valuesRes = R.array.content_play_state_values, entriesRes = R.array.content_play_state_human)
            }

        }

        return true
    }

}
