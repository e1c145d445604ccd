/*
 * Tries to open a chapter from offline storage. If that fails while the same book is still open,
 * it either marks the chapter as lacking permission or asks the view model to load it.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.mvc.home.bean.DetailChapterItemBean

class SelectChapterCacheCheck(
    private val snapshot: ComicPlayerState,
    private val chapterId: Long,
    private val viewModel: ComicPlayerViewModel,
    private val chapter: DetailChapterItemBean
) {
    public suspend operator fun invoke() {
        val cachedAssets = snapshot.chapterOfflineCache[chapterId]
        // The offline load runs only when the cache entry has readable assets or the chapter
        // counts as downloaded; && skips it otherwise.
        val cached =
            (cachedAssets != null && cachedAssets.hasReadableAssets || viewModel.isChapterDownloaded(snapshot, chapterId)) && viewModel.loadOfflineChapter(
                chapterId,
                snapshot,
                null,
                false
            )
        if (cached) return
        if (!viewModel.isSameBook(snapshot)) return
        // Only a value equal to false blocks reading; anything else falls through to loading.
        if (chapter.isAllowRead == false) viewModel.markChapterNoPermission(chapterId, chapter)
        else viewModel.loadChapterIfMissing(chapterId)
    }
}
