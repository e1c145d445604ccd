package com.fenlator.mvc.comic.player

import com.fenlator.mvc.home.bean.DetailChapterItemBean

private suspend fun ComicPlayerViewModel.refreshChapterAndMarkCached(
    chapterId: Long,
    snapshot: ComicPlayerUiState,
    chapter: DetailChapterItemBean,
) {
    val refreshed = refreshChapterImages(
        chapterId = chapterId,
        snapshot = snapshot,
        errorMessage = null,
        recover = false
    )

    // Marks the chapter cached only when nothing was refreshed and the same comic is still shown.
    if (!refreshed && isSameComic(snapshot)) {
        markChapterCached(chapterId, chapter)
    }
}
