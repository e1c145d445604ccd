package com.fenlator.mvc.comic.player

import com.fenlator.R
import com.fenlator.mvc.mine.subscribe.FavoriteChapterApi
import com.fenlator.mvc.mine.subscribe.FavoriteChapterSaveBody
import com.blankj.utilcode.util.ToastUtils
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ComicPlayerFragment.favoriteCurrentChapterCoroutine(chapterId: Long) {
    // Exceptions from the request are captured here and passed to ToastUtils.showShort below.
    val result = runCatching {
        val body = FavoriteChapterSaveBody(chapterId = chapterId)
        FavoriteChapterApi.get().saveFavoriteChapter(body)
    }
    // Cancellation is not a failure: it ends the coroutine without a message.
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    // Null when the call threw or the response was not a success; both take the message path.
    val favorited = result.getOrNull()?.takeIf { it.isSuccess() }?.let { it.getResponseData().favorited }
    if (favorited != null) {
        ToastUtils.showShort(getString(if (favorited) R.string.favorite_status_favorited else R.string.favorite_status_unhit))
        return
    }
    // Falls back to the server message, then the failure message.
    val message = result.getOrNull()?.msg ?: result.exceptionOrNull()?.message ?: ""
    ToastUtils.showShort(message)
}
