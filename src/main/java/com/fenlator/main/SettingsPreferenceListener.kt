/*
 * Handles two settings preference clicks by kind. Kind 0 opens the system audio effect control
 * panel for music on this app's package when some activity resolves that intent. It shows a short
 * toast when none does or when the launch fails. Any other kind reads the offline storage size and
 * shows a confirmation dialog whose positive button hands the fragment and that size to
 * SettingsDialogClickListener; cancel does nothing.
 */
package com.fenlator.main

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.media.audiofx.AudioEffect
import androidx.preference.Preference
import com.fenlator.R
import com.fenlator.storage.OfflineStorage

class SettingsPreferenceListener(
    val fragment: SettingsActivity.SettingsFragment,
    val kind: Int,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                val f = fragment
                val context = f.requireContext()
                val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                // The launch below is still guarded by a catch, and both the unresolved and the
                // failed case end in the same toast.
                if (context.packageManager.resolveActivity(intent, PackageManager.GET_RESOLVED_FILTER) != null) {
                    val equalizerIntent = Intent()
                    val packageName = f.requireContext().packageName
                    equalizerIntent.action = AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL
                    equalizerIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
                    equalizerIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
                    // Reading the lateinit property fails fast while the player controller is not set
                    f.playerController
                    equalizerIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0)
                    try {
                        f.startActivity(equalizerIntent)
                    } catch (exc: ActivityNotFoundException) {
                        exc.printStackTrace()
                        com.blankj.utilcode.util.ToastUtils.showShort(R.string.setting_system_notifications_scheme)
                    }
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.setting_system_notifications_scheme)
                }
            }
            else -> {
                val f = fragment
                // The size is read once and used both in the dialog message, formatted by
                // formatSize into clearCacheHint, and in the click listener, so both see the value
                // taken when the dialog opened.
                val size = OfflineStorage.getDirectoryInfo(f.requireContext()).sizeBytes
                AlertDialog.Builder(f.requireContext())
                    .setTitle(R.string.clearCache)
                    .setMessage(f.getString(R.string.clearCacheHint, SettingsActivity.SettingsFragment.formatSize(size)))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.clearCache, SettingsDialogClickListener(f, size))
                    .show()
            }
        }
        // Returning true reports the click as handled for both kinds.
        return true
    }
}
