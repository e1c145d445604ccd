package com.fenlator.mvc.comic.player

import com.fenlator.mvc.home.bean.DetailChapterItemBean

private suspend fun ComicPlayerViewModel.refreshChapterAndMarkCached(
    chapterId: Long,
    snapshot: ComicPlayerState,
    chapter: DetailChapterItemBean,
) {
    val refreshed = loadOfflineChapter(
        chapterId,
        snapshot,
        null,
        false
    )

    // Marks the chapter as lacking permission only when nothing was restored and the same comic is still shown.
    if (!refreshed && isSameBook(snapshot)) {
        markChapterNoPermission(chapterId, chapter)
    }
}
