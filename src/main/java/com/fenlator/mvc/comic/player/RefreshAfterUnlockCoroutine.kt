package com.fenlator.mvc.comic.player

import kotlinx.coroutines.CoroutineScope

/**
 * Resumes playback after an unlock, without forcing a refresh of the chapter content.
 */
private suspend fun refreshAfterUnlockCoroutine(
    viewModel: ComicPlayerViewModel,
    chapterId: Long?,
    snapshot: ComicPlayerState,
) {
    // A null chapterId falls back to the snapshot's chapter, while the forced chapter stays null.
    val targetChapterId = chapterId ?: snapshot.currentChapterId
    val chapterIndex = snapshot.currentChapterIndex
    viewModel.load(
        targetChapterId,
        chapterIndex,
        false,
        chapterId,
    )
}

/** The refresh after an unlock as a coroutine block: the chapter list again (what is now readable) and the unlocked chapter. */
fun RefreshChapterTask(viewModel: ComicPlayerViewModel, chapterId: Long?, snapshot: ComicPlayerState): suspend CoroutineScope.() -> Unit =
    { refreshAfterUnlockCoroutine(viewModel, chapterId, snapshot) }
