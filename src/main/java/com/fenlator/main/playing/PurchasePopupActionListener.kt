package com.fenlator.main.playing

import android.content.Intent
import android.view.View
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref
import app.popup.core.OnPopupClickListener

class PurchasePopupActionListener(
    private val activity: PlayingActivity,
    private val dismissedRef: Ref.BooleanRef,
    private val mediaItem: androidx.media3.common.MediaItem,
) : OnPopupClickListener {
    override fun onPopupClick(basePopup: BasePopupView, code: Int, position: View?, clickData: Any?) {
        val speedOptions = PlayingActivity.speedOptions
        when (code) {
            200002 -> {
                // Setting the flag makes a later -1 callback skip clearing state and resuming
                // playback.
                dismissedRef.element = true
                // The field is cleared only if it still holds this popup, so a newer popup is
                // kept.
                if (activity.purchasePopup === basePopup) {
                    activity.purchasePopup = null
                }
                // Posted, so the goods list opens after this callback returns.
                activity.binding.root.post {
                    activity.showPurchaseGoodsList(mediaItem, null)
                }
            }

            200003 -> activity.unlockAndPlay()
            // The field is cleared unconditionally and dismissedRef is left false, so a later -1
            // callback still runs its cleanup.
            200004 -> {
                activity.purchasePopup = null
                activity.startActivity(Intent(activity, WaquV2BuyCoinActivity::class.java))
            }

            -1 -> {
                if (activity.purchasePopup === basePopup) {
                    activity.purchasePopup = null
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
