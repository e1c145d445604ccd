/*
 * Callback, used as the collect-tips confirm action, that opens the favorites popup for the
 * current comic.
 */
package com.fenlator.mvc.comic.detail.waqu

import com.fenlator.ui.popup.showFavoritesPopup

/**
 * 漫画详情页收藏操作回调。
 */
class ToggleSubscribeAction(
    private val activity: WaquV2ComicDetailActivity
) : () -> Unit {

    override fun invoke() {
        showFavoritesPopup(activity, 3, activity.comicId)
    }
}
