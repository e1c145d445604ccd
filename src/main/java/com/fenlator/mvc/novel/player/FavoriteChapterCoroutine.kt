/*
 * Saves a chapter as a favorite through the favorite chapter API and shows the result as a short
 * toast. A successful response whose data carries a favorited flag shows the collected or
 * not-collected string. Any other outcome falls through to the error toast.
 */
package com.fenlator.mvc.novel.player

import com.fenlator.R
import com.fenlator.mvc.mine.subscribe.FavoriteChapterApi
import com.fenlator.mvc.mine.subscribe.FavoriteChapterSaveBody
import com.fenlator.mvc.mine.subscribe.FavoriteChapterStatusBean
import top.lanrolia.common.net.ApiResponse

class FavoriteChapterCoroutine(
    private val chapterId: Long?,
    private val fragment: NovelPlayerFragment
) {
    suspend fun run() {
        // A null chapterId throws at the !! inside runCatching, so it ends in the error toast like
        // any failed request.
        val result = runCatching {
            FavoriteChapterApi.get().saveFavoriteChapter(FavoriteChapterSaveBody(chapterId = chapterId!!))
        }
        val response = result.getOrNull() as? ApiResponse<*>
        val successMessage = response
            ?.takeIf { it.isSuccess() }
            ?.let { data -> (data.data as? FavoriteChapterStatusBean)?.favorited }
            ?.let { favorited ->
                fragment.getString(if (favorited) R.string.content_player_collect_yes else R.string.content_player_collect_no)
            }
        if (successMessage != null) {
            com.blankj.utilcode.util.ToastUtils.showShort(successMessage)
            return
        }
        // Fall back to the server message, then to the failure's message
        val errorMessage = response?.msg ?: result.exceptionOrNull()?.message ?: ""
        com.blankj.utilcode.util.ToastUtils.showShort(errorMessage)
    }
}
