/*
 * Shared click listener whose type code decides which class target is cast to and which action
 * runs. Codes 0 to 6 pick popups, play bars and the feedback screen. Any other code treats target
 * as a Context and presses back on its activity. A target of the wrong class throws
 * ClassCastException on click.
 */
package com.fenlator.ui.popup

import top.lanrolia.common.ext.getActivity
import android.content.Context
import android.view.View
import com.fenlator.common.pop.EwmImgPopup
import com.fenlator.common.popup.AppUpdatePopup
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.widget.PlayBar
import com.fenlator.widget.PlayBarErrorToastAction
import com.fenlator.widget.PlayBarMini
import com.fenlator.widget.PlayBarPlaylistOpenAction
import com.fenlator.widget.StopPlayerAction

/**
 * Shared click listener; [type] selects the action run on [target].
 */
class PopupClickListener(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as PlayDramaUseCoinPopup).selectPayOption(0)
            1 -> {
                val popup = target as WaquV2PlayerFeedbackPopup
                // The image picker opens only while the list holds fewer than 9 items: 8 launches
                // it, while 9 or more does nothing.
                if (popup.feedbackItems.size < 9) {
                    (popup.feedbackCallback.target as PlayingActivity).resultLauncher.launch("image/*")
                }
            }
            2 -> {
                target as WaquV2SubtitleSpeedPopup
                WaquV2SubtitleSpeedPopup.SpeedOption.values()
                throw NullPointerException()
            }
            3 -> {
                val playBar = target as PlayBar
                val activity = playBar.context.getActivity()
                activity.toString()
                ToastUtils2.logInfo(playBar.logTag)
                // The login check runs only for a live, non-finishing activity. Its two actions
                // are an error toast and opening the playlist.
                if (activity != null && !activity.isFinishing) {
                    playBar.userService.checkLogin(
                        activity,
                        true,
                        PlayBarErrorToastAction(playBar),
                        PlayBarPlaylistOpenAction(playBar, activity)
                    )
                }
            }
            4 -> {
                val playBar = target as PlayBarMini
                ToastUtils2.logInfo(playBar.logTag)
                // The stop action runs only through runIfLoggedIn, tagged with the given key.
                playBar.runIfLoggedIn(StopPlayerAction(playBar), "mini_player:toggle")
            }
            5 -> (target as EwmImgPopup).saveQrCode()
            6 -> (target as AppUpdatePopup).dismiss()
            else -> com.blankj.utilcode.util.ActivityUtils.getActivityByContext(target as Context)?.onBackPressed()
        }
    }
}
