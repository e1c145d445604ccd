/*
 * Implements one popup click listener whose effect depends on kind. Kind 0 forwards the click to
 * ServiceActivity, kind 1 forwards it to SystemSetActivity, and kind 2 clears
 * NovelPlayerFragment.topTipsPopup. Any other kind treats target as a no-argument callback. The
 * target must match its kind, or the cast throws ClassCastException.
 */
package com.fenlator.main.account

import android.util.Log
import android.view.View
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.OnPopupClickListener

class PopupClickDispatcher(
    val kind: Int,
    val target: Any?
) : OnPopupClickListener {

    /**
     * Kind 3 routes every click to the else branch, which runs onRetry.
     */
    constructor(onRetry: () -> Unit) : this(3, onRetry)

    override fun onPopupClick(popupView: BasePopupView, code: Int, view: View?, item: Any?) {
        when (kind) {
            0 -> (target as ServiceActivity).onFeedbackPopupClick(popupView, code, view, item)
            1 -> (target as SystemSetActivity).onSimpleTipsClick(popupView, code, view, item)
            2 -> (target as NovelPlayerFragment).topTipsPopup = null
            else  -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as () -> Unit

                // Code 100001 logs and runs the callback, and -1 only logs. Every other code is
                // ignored.
                when (code) {
                    100001 -> {
                        Log.i("WaquV2CollectTips", "modify_folder")
                        callback()
                    }

                    -1 -> Log.i("WaquV2CollectTips", "dismiss")
                }
            }

        }
    }
}
