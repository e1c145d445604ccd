package com.fenlator.mvc.comic.player

private suspend fun ComicPlayerViewModel.loadInitialChapter(
    chapterId: Long?,
    chapterIndex: Int,
    preferOffline: Boolean,
) {
    // chapterIndex goes in as fallbackIndex, and seekRatio is always null here.
    playChapter(
        chapterId = chapterId,
        fallbackIndex = chapterIndex,
        preferOffline = preferOffline,
        seekRatio = null
    )
}
