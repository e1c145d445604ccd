package com.fenlator.mvc.comic.player

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import popup.OnPopupItemClickListener

class PopupItemClickListener(
    val owner: ComicPlayerFragment,
    val itemId: Long,
) : OnPopupItemClickListener {

    override fun onClick(
        popupMenu: BasePopupView,
        pos: Int,
        view: View?,
        pageData: Any?,
    ) {
        // Any pos other than 200003 and 100001 is ignored.
        if (pos == 200003) {
            owner.selectChapter(itemId)
            return
        }
        if (pos == 100001) {
            owner.showGoldCoinBuyDialog(itemId)
        }
    }
}
