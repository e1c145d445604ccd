/*
 * Starts the first chapter load by passing its arguments straight to load, with null as the last
 * argument.
 */
package com.fenlator.mvc.comic.player

private suspend fun ComicPlayerViewModel.loadInitialChapter(
    chapterId: Long?,
    chapterIndex: Int,
    preferOffline: Boolean,
) {
    // No chapter is forced here.
    load(
        chapterId,
        chapterIndex,
        preferOffline,
        null
    )
}
