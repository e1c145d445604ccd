package com.fenlator.main.playing

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref
import app.popup.core.OnPopupClickListener

class MediaPopupActionListener(
    private val activity: PlayingActivity,
    private val dismissedRef: Ref.BooleanRef,
    private val mediaItem: androidx.media3.common.MediaItem,
) : OnPopupClickListener {
    override fun onPopupClick(basePopup: BasePopupView, code: Int, position: View?, clickData: Any?) {
        val speedOptions = PlayingActivity.speedOptions
        when (code) {
            100001 -> {
                // Setting the flag makes a later -1 callback skip clearing state and resuming
                // playback.
                dismissedRef.element = true
                // The field is cleared only if it still holds this popup, so a newer popup stored
                // there is kept.
                if (activity.memberPopup === basePopup) {
                    activity.memberPopup = null
                }
                // Posted, so it runs after the current click callback returns.
                activity.binding.root.post { activity.showMemberGoodsPopup(mediaItem) }
            }

            200003 -> activity.unlockAndPlay()
            -1 -> {
                if (activity.memberPopup === basePopup) {
                    activity.memberPopup = null
                }
                if (!dismissedRef.element) {
                    activity.commentPopup = null
                    activity.popupShowing = false
                    // Playback resumes only on a live, active activity with no paywall active.
                    if (!activity.isFinishing && !activity.isDestroyed && activity.isActive && !activity.isPaywallActive) {
                        activity.resumePlayback()
                    }
                }
            }
        }
    }
}
