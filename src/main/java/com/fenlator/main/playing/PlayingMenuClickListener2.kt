package com.fenlator.main.playing

import android.view.View
import com.fenlator.main.playlist.CurrentPlaylistFragment
import com.fenlator.ui.popup.WaquV2PlayerMorePopup
import playback.PlaybackController

class PlayingMenuClickListener2(private val activity: PlayingActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val speedOptions = PlayingActivity.speedOptions
        when (action) {
            0 -> {
                // Taps do nothing while a popup is already stored in activity.morePopup.
                if (activity.morePopup == null) {
                    // A null user state counts as not an extension worker.
                    val isExtensionWorker = activity.userService.currentUserState.value?.isExtensionWorker == true
                    val popup = WaquV2PlayerMorePopup(
                        activity,
                        isExtensionWorker,
                        PlaybackController(4, activity),
                    )
                    activity.morePopup = popup
                    // Every option is set before the holder is attached and r() is called; the
                    // comment popup in the toolbar listener uses the same values except p and a
                    // height in f.
                    val popupInfo = i7.d_2()
                    popupInfo.a = true
                    popupInfo.b = true
                    popupInfo.c = true
                    popupInfo.d = null
                    popupInfo.e = null
                    popupInfo.h = true
                    popupInfo.i = true
                    popupInfo.k = true
                    popupInfo.l = false
                    popupInfo.m = true
                    popupInfo.n = true
                    popupInfo.p = false
                    popupInfo.o = true
                    popup.c_4 = popupInfo
                    popup.r()
                }
            }

            1 -> activity.handlePaywall()
            2 -> activity.setCoverMode(false)
            // A new fragment instance is created on every tap, tagged with its class name.
            3 -> CurrentPlaylistFragment().F(activity.supportFragmentManager, "CurrentPlaylistFragment")
            else -> activity.onBackPressed()
        }
    }
}
