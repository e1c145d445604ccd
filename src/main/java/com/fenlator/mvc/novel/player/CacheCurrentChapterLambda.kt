/*
 * Caches the snapshot's current chapter and hands a result to onResult even on failure, mapping
 * any thrown error to an unsuccessful result.
 */
package com.fenlator.mvc.novel.player

import app.media2.ChapterContent

class CacheCurrentChapterLambda(
    private val onResult: (NovelChapterCacheResult) -> Unit,
    private val viewModel: NovelPlayerViewModel,
    private val snapshot: NovelPlayerState,
    private val content: ChapterContent,
    private val leaseConfirmed: Boolean
) {
    suspend operator fun invoke() {
        val result = try {
            // A null chapter, from an out-of-range index, passes through unchecked.
            NovelPlayerViewModel.cacheChapter(viewModel, snapshot.businessType, snapshot.businessId, snapshot.getCurrentChapter(), content, leaseConfirmed)
        } catch (e: Throwable) {
            NovelChapterCacheResult(success = false, errorMessage = e.message)
        }
        onResult(result)
    }
}
