/*
 * Handles player menu clicks chosen by action: 0 runs the paid-playback check, 1 downloads the
 * current unlocked item for offline use, 2 opens a single-choice speed dialog, and any other value
 * resumes playback unless the trial has ended.
 */
package com.fenlator.main.playing

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.ai.companion.DialogActionListener
import com.fenlator.offline.OfflineDownloadHelper
import com.fenlator.utils.MediaUtils
import locale.LocaleHelper
import speed.SpeedOption
import speed.SpeedOptions

class PlayingMenuClickListener(
    val activity: PlayingActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            K0 -> activity.checkPaidPlayback()
            K1 -> {
                val progressBar = activity.binding.controls.downloadView
                // With no current item, or a locked one, the tap is silently ignored.
                val song = activity.playerService.currentSong.value ?: return
                if (!MediaUtils.isUnlocked(song.mediaMetadata)) return
                OfflineDownloadHelper.startDownload(activity, activity.lifecycleScope, MediaUtils.toChapter(song), progressBar)
            }
            K2 -> {
                val playerService = activity.playerService
                val currentQueue = playerService.queue.toSet()
                val speedOptions = SpeedOptions.OPTIONS
                // Only options whose value appears in the service's queue are offered. The labels
                // and the dialog listener share this filtered list, so their indices line up.
                val filteredOptions = speedOptions.filter { o -> o.value in currentQueue }
                val speedLabels = filteredOptions.map { o: SpeedOption ->
                    val resId = o.labelRes
                    // A labelRes of zero means there is no resource, so the option's plain label
                    // is used; otherwise the string is resolved in the app's localized context.
                    if (resId != 0) LocaleHelper.localize(top.lanrolia.common.AppContainer.getApplication()).getString(resId) else o.label
                }
                val selectedIndex = filteredOptions.indexOfFirst { it.value == (playerService.durationFlow.value as Number).toFloat() }
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.speed_dialog_title)
                // When no option matches the current value, the first one is preselected; for
                // example, options 1.0 and 1.5 with a value of 1.25 preselect index 0.
                builder.setSingleChoiceItems(speedLabels.toTypedArray(), if (selectedIndex >= 0) selectedIndex else 0, DialogActionListener(playerService, 1, filteredOptions))
                builder.show()
            }
            else -> {
                if (activity.trialMode && activity.trialEnded) {
                    activity.danmakuView?.pause()
                    activity.handlePaywall()
                    return
                }
                activity.playerService.play()
            }
        }
    }

    private companion object {
        private const val K0 = 0
        private const val K1 = 1
        private const val K2 = 2
    }
}
