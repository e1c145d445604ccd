/*
 * Dispatches player control clicks by the action number given at construction. 0 opens the more
 * popup, 1 the paywall, 2 leaves cover mode, 3 shows the current playlist, and any other value
 * acts as a back press. The more popup is stored in the activity's morePopup field and set up with
 * a PopupConfig before show().
 */
package com.fenlator.main.playing

import app.popup.core.PopupConfig
import android.view.View
import com.fenlator.main.playlist.CurrentPlaylistFragment
import com.fenlator.ui.popup.WaquV2PlayerMorePopup
import playback.PlaybackController

class MoreClickListener(private val activity: PlayingActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val speedOptions = PlayingActivity.speedOptions
        when (action) {
            0 -> {
                // Only a click made while the field is null builds a popup; nothing here clears
                // it, so while it stays set this branch does nothing.
                if (activity.morePopup == null) {
                    // A missing user state counts as not an extension worker.
                    val isExtensionWorker = activity.userService.currentUserState().value?.isExtensionWorker == true
                    val popup = WaquV2PlayerMorePopup(
                        activity,
                        isExtensionWorker,
                        PlaybackController(4, activity),
                    )
                    activity.morePopup = popup
                    // Every option is set before the holder is attached and show() is called; the
                    // comment popup in the toolbar listener uses the same values except
                    // destroyOnDismiss and a height in gravity.
                    val popupInfo = PopupConfig()
                    popupInfo.autoDismiss = true
                    popupInfo.adjustForKeyboard = true
                    popupInfo.dismissOnOutsideTouch = true
                    popupInfo.anchorView = null
                    popupInfo.animator = null
                    popupInfo.hasShadow = true
                    popupInfo.fullScreenImmersive = true
                    popupInfo.enableDrag = true
                    popupInfo.hasBlur = false
                    popupInfo.attachToDecor = true
                    popupInfo.keepOpen = true
                    popupInfo.destroyOnDismiss = false
                    popupInfo.focusable = true
                    popup.popupInfo = popupInfo
                    popup.show()
                }
            }

            1 -> activity.handlePaywall()
            2 -> activity.setCoverMode(false)
            // A new fragment is created on each click and shown under a fixed tag.
            3 -> CurrentPlaylistFragment().show(activity.supportFragmentManager, "CurrentPlaylistFragment")
            else -> activity.onBackPressed()
        }
    }
}
