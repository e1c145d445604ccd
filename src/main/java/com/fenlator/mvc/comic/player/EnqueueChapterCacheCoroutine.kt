/*
 * Hands a finished download result to applyDownloadedChapter, then calls refreshDownloadStates
 * with the same snapshot, in that order.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.offline.OfflineDownloadResult

private suspend fun enqueueChapterCacheCoroutine(
    viewModel: ComicPlayerViewModel,
    snapshot: ComicPlayerState,
    chapterId: Long,
    prepared: PreparedComicChapter,
    result: OfflineDownloadResult
) {
    viewModel.applyDownloadedChapter(snapshot, chapterId, prepared, result)
    viewModel.refreshDownloadStates(snapshot)
}
