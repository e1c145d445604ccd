/*
 * Dialog click handler whose type picks both what the click means and the class the target is cast
 * to. Type 0 treats the target as the playing activity and starts or cancels the sleep timer from
 * the chosen entry. Type 1 dismisses the dialog and updates a novel player fragment. Any other
 * type builds and shows the offline cache settings dialog. The target must be of the class its
 * type expects, or the cast throws.
 */
package com.fenlator.main.playing

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.ui.listener.MultiCheckListener
import com.fenlator.R
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.ProgressLabelListener
import com.fenlator.service.PlayerControllerImpl
import com.fenlator.service.PlayerHolder
import com.fenlator.utils.MediaUtils
import app.settings.AppSettings

class PlayingDialogClickListener(val type: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val speedOptions = PlayingActivity.speedOptions
        when (type) {
            0 -> {
                val activity = target as PlayingActivity
                // With no player in the holder, no timer is touched and only a toast is shown.
                val playerControl = PlayerHolder.getPlayerOrNull()
                if (playerControl == null) {
                    com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(R.string.description_version_display))
                } else if (which != 0 && which != 1 && which != 2) {
                    if (which != 3) {
                        (playerControl as PlayerControllerImpl).cancelSleepTimer()
                        com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(R.string.number_q_regex))
                    } else {
                        val playerService = activity.playerService
                        // The trial length comes from positionFlow when that value is above 0,
                        // else from the current item's metadata, else 300000 ms.
                        val trialDurationMs = (playerService.positionFlow.value as Long).takeIf { it > 0L }
                            ?: playerService.currentSong.value?.mediaMetadata?.let { MediaUtils.trialDurationOf(it) }
                            ?: 300000L
                        // E.g. 300000 with playbackFlow at 120000 gives 180000, never less than
                        // 1000.
                        val durationMs = (trialDurationMs - playerService.playbackFlow.value as Long).coerceAtLeast(1000L)
                        playerControl.startSleepTimer(durationMs)
                        com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(R.string.color_list_verification_code_black))
                    }
                } else {
                    // The first three entries are the preset minute counts.
                    val minutes = listOf(15, 30, 60)[which]
                    playerControl.startSleepTimer(minutes * 60000L)
                    com.blankj.utilcode.util.ToastUtils.showShort(
                        activity.getString(2131953870, minutes.toString()),
                    )
                }
            }

            1 -> {
                val fragment = target as NovelPlayerFragment
                // The dialog is dismissed explicitly before the fragment's play state is updated
                // with false.
                dialog!!.dismiss()
                fragment.updatePlayState(false)
            }

            else -> {
                target as OfflineCacheFragment
                // The dialog content is built in code as a vertical stack: a check box bound to
                // offlineCacheWifiOnly, a hint label showing the concurrent download limit, and a
                // seek bar.
                val dialogContext = target.requireContext()
                val hintView = TextView(dialogContext).apply {
                    text = target.getString(
                        R.string.groupName_recommend_title,
                        AppSettings.offlineCacheMaxConcurrentDownloads,
                    )
                    textSize = 14f
                }
                val contentView = LinearLayout(dialogContext).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(target.dpToPx(24), target.dpToPx(8), target.dpToPx(24), 0)
                    addView(
                        CheckBox(dialogContext).apply {
                            text = target.getString(R.string.platformService_video_title)
                            textSize = 14f
                            isChecked = AppSettings.offlineCacheWifiOnly
                            // Check changes go to the listener with code 2 and the fragment; this
                            // method itself writes no setting.
                            setOnCheckedChangeListener(MultiCheckListener(2, target))
                        },
                        LinearLayout.LayoutParams(-1, -2),
                    )
                    addView(
                        hintView,
                        LinearLayout.LayoutParams(-1, -2).apply {
                            topMargin = target.dpToPx(8)
                        },
                    )
                    addView(
                        SeekBar(dialogContext).apply {
                            // Progress is the stored limit minus one, so a stored value of 2 puts
                            // the thumb at 1 of the range 0 to 2. The listener receives the hint
                            // label and the fragment.
                            max = 2
                            progress = AppSettings.offlineCacheMaxConcurrentDownloads - 1
                            setOnSeekBarChangeListener(ProgressLabelListener(hintView, target))
                        },
                        LinearLayout.LayoutParams(-1, -2),
                    )
                }
                // The positive button gets no listener of its own; setting changes go only through
                // the check box and seek bar listeners.
                target.createDialogBuilder()
                    .setTitle(R.string.category_content)
                    .setView(contentView)
                    .setPositiveButton(R.string.action_continue, null)
                    .show()
            }
        }
    }
}
