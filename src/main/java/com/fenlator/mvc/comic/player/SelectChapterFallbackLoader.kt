/*
 * Runs the same offline-first attempt as the cache check. When no offline copy loads, it marks the
 * chapter as lacking permission instead of loading it.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.mvc.home.bean.DetailChapterItemBean

class SelectChapterFallbackLoader(
    private val snapshot: ComicPlayerState,
    private val chapterId: Long,
    private val viewModel: ComicPlayerViewModel,
    private val chapter: DetailChapterItemBean
) {
    public suspend operator fun invoke() {
        val cachedAssets = snapshot.chapterOfflineCache[chapterId]
        val fallback =
            (cachedAssets != null && cachedAssets.hasReadableAssets || viewModel.isChapterDownloaded(snapshot, chapterId)) && viewModel.loadOfflineChapter(
                chapterId,
                snapshot,
                null,
                false
            )
        if (fallback) return
        // The isSameBook check stops a stale snapshot from marking a chapter after the book
        // changed.
        if (viewModel.isSameBook(snapshot)) viewModel.markChapterNoPermission(chapterId, chapter)
    }
}
