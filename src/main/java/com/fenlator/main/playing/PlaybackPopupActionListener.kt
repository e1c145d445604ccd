/*
 * Reacts to click codes from the buy-tips popup for one media item. Code 100001 clears the popup
 * reference and posts a call to open the purchase goods list, while -1 only clears the reference.
 * Each clear first checks identity, so a newer popup already stored in that field is kept.
 */
package com.fenlator.main.playing

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.OnPopupClickListener

class PlaybackPopupActionListener(
    private val activity: PlayingActivity,
    private val mediaItem: androidx.media3.common.MediaItem,
) : OnPopupClickListener {
    override fun onPopupClick(basePopup: BasePopupView, code: Int, position: View?, clickData: Any?) {
        val speedOptions = PlayingActivity.speedOptions
        when (code) {
            100001 -> {
                if (activity.buyTipsPopup === basePopup) {
                    activity.buyTipsPopup = null
                }
                activity.binding.root.post { activity.showPurchaseGoodsList(mediaItem, null) }
            }

            -1 -> {
                if (activity.buyTipsPopup === basePopup) {
                    activity.buyTipsPopup = null
                }
            }
        }
    }
}
