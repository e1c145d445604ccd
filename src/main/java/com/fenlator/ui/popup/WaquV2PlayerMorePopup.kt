/*
 * Shows the player's "more" menu in a bottom popup. The clip row appears only when `visible` is
 * true, and every row forwards clicks to a dispatcher together with this popup. On dismissal, the
 * popup clears the `morePopup` field on the controller's activity, which must be a
 * `PlayingActivity`.
 */
package com.fenlator.ui.popup

import android.content.Context
import android.view.View
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.main.playing.PlayingActivity
import com.lxj.xpopup.core.BottomPopupView
import playback.PlaybackController

/** 更多功能弹窗。 */
class WaquV2PlayerMorePopup(
    context: Context,
    val visible: Boolean,
    val playerHolder: PlaybackController
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.waqu_v2_player_more_popup

    override fun onCreate() {
        findViewById<View>(R.id.rlClip).apply {
            // GONE takes the clip row out of the layout. Its listener is still set, but it cannot
            // be tapped.
            visibility = if (visible) View.VISIBLE else View.GONE
            setOnClickListener(ClickDispatcher2(29, this@WaquV2PlayerMorePopup))
        }
        findViewById<View>(R.id.ll2).setOnClickListener(ClickDispatcher(1, this))
        findViewById<View>(R.id.llCollaboration).setOnClickListener(com.fenlator.ui.popup.ClickDispatcher2(1, this))
        findViewById<View>(R.id.llRanking).setOnClickListener(PopupClickListener2(this, 4))
    }

    // 弹窗关闭时清除 Activity 持有的引用。
    override fun onDismiss() {
        (playerHolder.activity as PlayingActivity).morePopup = null
    }

    /** The opener of this popup. */
    val moreCallback: PlaybackController get() = playerHolder
}
