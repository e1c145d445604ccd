package com.fenlator.mvc.comic.player

import com.fenlator.mvc.home.bean.DetailChapterItemBean

private suspend fun retryChapterContentCoroutine(
    viewModel: ComicPlayerViewModel,
    chapterId: Long,
    snapshot: ComicPlayerState,
    chapter: DetailChapterItemBean,
) {
    val refreshed = viewModel.refreshChapterImages(chapterId, snapshot, null, false)
    // The chapter is marked cached only when the refresh returns false and isSameComic holds for
    // the snapshot.
    if (!refreshed && viewModel.isSameComic(snapshot)) {
        viewModel.markChapterCached(chapterId, chapter)
    }
}
