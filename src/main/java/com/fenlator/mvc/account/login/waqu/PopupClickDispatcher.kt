/*
 * Sends a popup click to one of three screens, chosen by kind. Kind 0 casts dest to the account
 * binding activity and passes everything on to onSlideCaptchaResult. Kind 1 casts it to the drama
 * detail activity and acts on two click positions: one opens a gold-coin purchase popup for the
 * chapter in state, and the other sends the user to login. Every other kind casts dest to
 * HistoryFragment2, clears its tips popup, and on one position removes the chapters held in state.
 * When dest or state does not match kind, the casts throw ClassCastException at click time.
 */
package com.fenlator.mvc.account.login.waqu

import android.view.View
import com.fenlator.common.popup.GoldCoinBuyPopup
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.mine.home.HistoryFragment2
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.PopupConfig
import app.popup.core.OnPopupClickListener
import app.media2.MediaChapterBean

// Popup click callback shared by several screens: kind selects the screen, dest is its owner, state the extra value.
class PopupClickDispatcher(private val dest: Any, private val kind: Int, private val state: Any?) : OnPopupClickListener {

    override fun onPopupClick(popup: BasePopupView, position: Int, view: View?, data: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val a = dest as WaquV2AccountBindingActivity
                // state is cast to a nullable String, so a null state still reaches the callback.
                a.onSlideCaptchaResult(state as String?, popup, position, view, data)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val s = dest as WaquV2DramaDetailActivity
                when (position) {
                    // Position 100001 opens the purchase popup only when state holds a chapter; a
                    // null state does nothing.
                    100001 -> (state as MediaChapterBean?)?.let { item ->
                        GoldCoinBuyPopup(s, 1, item.businessId, item.chapterId, item.chapterName).apply {
                            // Clicks in the purchase popup go to PopupClickListener with the same
                            // activity and chapter and value 1.
                            setOnPopupClickListener(PopupClickListener(s, item, 1))
                            val options = PopupConfig()
                            options.autoDismiss = true
                            options.dismissOnOutsideTouch = true
                            options.autoDismiss = true
                            options.anchorView = null
                            options.hasShadow = true
                            options.fullScreenImmersive = true
                            options.focusable = true
                            options.adjustForKeyboard = true
                            options.enableDrag = true
                            options.destroyOnDismiss = false
                            popupInfo = options
                            show()
                        }
                    }
                    // With also, loadAll runs right after navigateToLogin returns, whatever it
                    // returns. Positions other than these two are ignored for kind 1.
                    200003 -> s.userService.navigateToLogin(s).also {
                        s.loadAll()
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val v = dest as HistoryFragment2
                @Suppress("UNCHECKED_CAST")
                val s = state as ArrayList<MediaChapterBean>
                // The reference is cleared for every position, so the fragment can show a new tips
                // popup afterwards.
                v.tipsPopup = null
                if (position == 100002) v.removeItems(s)
            }
        }
    }
}
