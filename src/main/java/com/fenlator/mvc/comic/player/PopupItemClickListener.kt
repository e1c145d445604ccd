/*
 * Popup menu callback for one item: position 200003 selects the chapter with itemId, 100001 opens
 * the gold-coin purchase popup for it, and any other position does nothing.
 */
package com.fenlator.mvc.comic.player

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.OnPopupClickListener

class PopupItemClickListener(
    val owner: ComicPlayerFragment,
    val itemId: Long,
) : OnPopupClickListener {

    override fun onPopupClick(
        popupMenu: BasePopupView,
        pos: Int,
        view: View?,
        pageData: Any?,
    ) {
        if (pos == 200003) {
            owner.selectChapter(itemId)
            return
        }
        if (pos == 100001) {
            owner.showGoldCoinBuyPopup(itemId)
        }
    }
}
