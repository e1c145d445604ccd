/*
 * Handles playback-control clicks chosen by action: 0 runs the paid-playback check, 1 shows the
 * current playlist sheet, 2 skips ahead 15 seconds, and any other value advances a status cycle
 * unless the trial has ended.
 */
package com.fenlator.main.playing

import android.view.View
import com.fenlator.main.playlist.CurrentPlaylistFragment
import com.fenlator.service.PlaybackStatus

class PlayingControlClickListener(
    val activity: PlayingActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            K0 -> activity.checkPaidPlayback()
            K1 -> CurrentPlaylistFragment().show(activity.supportFragmentManager, "CurrentPlaylistFragment")
            K2 -> activity.seekBy(15_000)
            else -> {
                // When the trial has ended, it pauses the danmaku overlay and hands off to the
                // paywall instead of changing anything.
                if (activity.trialMode && activity.trialEnded) {
                    activity.danmakuView?.pause()
                    activity.handlePaywall()
                    return
                }
                // Cycle: Idle goes to Loading, Loading to Ready, and Ready back to Idle, while any
                // other value maps to Error; the chosen status is shown in a toast and then passed
                // to setRepeatMode.
                val next: PlaybackStatus = when (activity.playerService.isPlayingFlow.value) {
                    PlaybackStatus.Idle.INSTANCE -> PlaybackStatus.Loading.INSTANCE
                    PlaybackStatus.Loading.INSTANCE -> PlaybackStatus.Ready.INSTANCE
                    PlaybackStatus.Ready.INSTANCE -> PlaybackStatus.Idle.INSTANCE
                    else -> PlaybackStatus.Error.INSTANCE
                }
                com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(next.labelRes))
                activity.playerService.setRepeatMode(next)
            }
        }
    }

    private companion object {
        private const val K0 = 0
        private const val K1 = 1
        private const val K2 = 2
    }
}
