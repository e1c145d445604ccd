/*
 * Loads drama detail and the episode list concurrently in one coroutine scope and waits for both.
 * Only when both succeed and the detail state holds a non-empty cover is that cover copied onto
 * every episode.
 */
package com.fenlator.mvc.drama.detail.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun DramaDetailViewModel.loadDetailAndChapterDataIndependently(
    businessType: Int,
    page: Int?
) = coroutineScope {
    // Both tasks start before either is awaited, so they overlap. An exception in either cancels
    // the other and leaves coroutineScope.
    val detailDeferred = async { loadDetailData(businessType) }
    val chapterDeferred = async { loadChapterData(businessType, page) }
    val detailResult = detailDeferred.await()
    val chapterResult = chapterDeferred.await()
    if (detailResult.isSuccess && chapterResult.isSuccess) {
        // Once both loads succeed, every episode takes the drama's cover
        val cover = detailState.value?.coverImgUrl.orEmpty()
        if (cover.isNotEmpty()) {
            episodes.value = episodes.value.map { it.copy(coverImgUrl = cover) }
        }
    }
    // A failed detail result wins; otherwise the chapter result is returned, whether it succeeded
    // or not.
    detailResult.takeIf { !it.isSuccess } ?: chapterResult
}
