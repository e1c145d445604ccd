/*
 * Handles the bottom controls by action number. 0 toggles the current song's favorite behind a
 * login check, 1 opens the speed menu, and any other value shows the paywall when a trial has
 * ended, or else releases the player.
 */
package com.fenlator.main.playing

import android.view.View
import com.fenlator.utils.MediaUtils

class PlayingBottomClickListener(val activity: PlayingActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val speedOptions = PlayingActivity.speedOptions
        when (action) {
            0 -> {
                val current = activity.playerService.currentSong.value
                // A missing song maps to id 0, and any id not above 0 skips the favorite action
                // entirely.
                val songId = current?.let { MediaUtils.songId(it) } ?: 0L
                if (songId > 0L) {
                    activity.userService.checkLogin(activity, false, onLogin = FavoriteToggleAction(activity, songId))
                }
            }

            1 -> {
                activity.showSpeedMenu()
            }

            else -> {
                if (activity.trialMode && activity.trialEnded) {
                    activity.danmakuView?.pause()
                    activity.handlePaywall()
                } else {
                    activity.playerService.release()
                }
            }
        }
    }
}
