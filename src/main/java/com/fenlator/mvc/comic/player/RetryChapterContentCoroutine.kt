package com.fenlator.mvc.comic.player

import com.fenlator.mvc.home.bean.DetailChapterItemBean

private suspend fun retryChapterContentCoroutine(
    viewModel: ComicPlayerViewModel,
    chapterId: Long,
    snapshot: ComicPlayerState,
    chapter: DetailChapterItemBean,
) {
    val refreshed = viewModel.loadOfflineChapter(chapterId, snapshot, null, false)
    // The chapter is marked as lacking permission only when the restore returns false and isSameBook holds for
    // the snapshot.
    if (!refreshed && viewModel.isSameBook(snapshot)) {
        viewModel.markChapterNoPermission(chapterId, chapter)
    }
}
