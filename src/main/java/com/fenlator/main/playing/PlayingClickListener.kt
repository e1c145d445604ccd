/*
 * Handles player-screen clicks chosen by action: 0 toggles the barrage setting, 1 does nothing, 2
 * rewinds 15 seconds, and any other value starts sharing the current item behind a login check.
 */
package com.fenlator.main.playing

import android.view.View
import com.fenlator.R
import com.fenlator.utils.MediaUtils
import app.settings.AppSettings

class PlayingClickListener(
    val activity: PlayingActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Flips the stored setting rather than any view state, so repeated taps alternate
            // between on and off.
            K0 -> activity.setBarrageEnabled(!AppSettings.playerDanmakuEnabled)
            K1 -> { }
            K2 -> activity.seekBy(-15_000)
            else -> {
                // Sharing stops silently with no current item or while paywalled; a missing
                // business type or id shows a toast instead.
                val song = activity.playerService.currentSong.value ?: return
                if (activity.trialEnded) return
                val metadata = song.mediaMetadata
                val businessType = MediaUtils.getBusinessType(metadata)
                val businessId = MediaUtils.getBusinessId(metadata)
                if (businessType <= 0 || businessId <= 0) {
                    com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(R.string.no_share_available))
                    return
                }
                // ShareLaunchAction receives the checked type, id and item, and runs as the
                // onLogin callback of checkLogin.
                activity.userService.checkLogin(activity, onLogin = ShareLaunchAction(activity, businessType, businessId, song))
            }
        }
    }

    private companion object {
        private const val K0 = 0
        private const val K1 = 1
        private const val K2 = 2
    }
}
