/*
 * Handles clicks for two settings entries, chosen by the type given at construction. Type 0 opens
 * the system app-details screen for this package, and any other value asks before clearing the
 * cache. The confirmation dialog shows the current cache size from CacheStorage. Its positive
 * button passes that same byte count to SettingsDialogThirdClickListener, which runs only if the
 * user confirms.
 */
package com.fenlator.main

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.preference.Preference
import com.fenlator.R
import com.fenlator.storage.CacheStorage

internal class PreferenceClickListener(
    private val owner: SettingsActivity.SettingsFragment,
    private val type: Int
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (type) {
            0 -> {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${owner.requireContext().packageName}"))
                // If the details screen cannot be started, the code falls back to the general
                // manage-applications screen; a failure there is not caught.
                runCatching { owner.startActivity(intent) }
                    .onFailure { owner.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)) }
            }
            else -> {
                val info = CacheStorage.getStorageInfo(owner.requireContext())
                AlertDialog.Builder(owner.requireContext())
                    .setTitle(R.string.settings_clear_cache)
                    .setMessage(
                        owner.getString(
                            R.string.settings_clear_cache_message,
                            SettingsActivity.SettingsFragment.formatSize(info.sizeBytes)
                        )
                    )
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(
                        R.string.settings_clear_cache,
                        SettingsDialogThirdClickListener(
                            owner,
                            info.sizeBytes
                        )
                    )
                    .show()
            }
        }
        // Returning true marks the click as handled for either type.
        return true
    }
}
