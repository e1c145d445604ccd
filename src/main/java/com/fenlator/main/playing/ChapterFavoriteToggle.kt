/*
 * Toggles a chapter's favorite state through FavoriteApiCall, then shows the server's answer on
 * the player's tagged favorite button and in a toast; it suspends, so callers must run it in a
 * coroutine.
 */
package com.fenlator.main.playing

import android.view.View
import com.fenlator.R
import com.fenlator.mvc.mine.subscribe.FavoriteChapterStatusBean

class ChapterFavoriteToggle(private val activity: PlayingActivity, private val chapterId: Long) {

    suspend fun toggle() {
        val response = FavoriteApiCall(chapterId).call()
        if (response.isSuccess()) {
            // Missing data, data of another type or a null flag all count as not favorited.
            val saved = (response.data as? FavoriteChapterStatusBean)?.favorited == true
            val btn0 = activity.binding.root.findViewWithTag<View>("waqu_v2_player_favorite_chapter")
            btn0?.isSelected = saved
            val msgRes = if (saved) R.string.toast_favorite_chapter_added else R.string.toast_favorite_chapter_removed
            com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(msgRes))
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(response.getErrorMsg())
        }
    }
}
