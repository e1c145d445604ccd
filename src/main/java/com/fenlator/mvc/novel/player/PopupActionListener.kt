/*
 * Handles popup buttons by position. 100001 opens the unlock popup with the business type and id
 * from the state captured at construction, plus chapterId. 200003 finishes the pending unlock, and
 * other positions are ignored.
 */
package com.fenlator.mvc.novel.player

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.OnPopupClickListener

class PopupActionListener(
    private val owner: NovelPlayerFragment,
    private val state: NovelPlayerState,
    private val chapterId: Long
) : OnPopupClickListener {
    override fun onPopupClick(view: BasePopupView, itemPosition: Int, ext: View?, popupId: Any?) {
        when (itemPosition) {
            100001 -> owner.showUnlockPopup(state.businessType, state.businessId, chapterId)
            200003 -> owner.finishPendingUnlock()
        }
    }
}
