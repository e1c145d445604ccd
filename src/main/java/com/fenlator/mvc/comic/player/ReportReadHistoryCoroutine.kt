/*
 * Reports a chapter's progress under the snapshot's business type and id; runCatching discards any
 * failure.
 */
package com.fenlator.mvc.comic.player

internal suspend fun reportReadHistoryCoroutine(
    viewModel: ComicPlayerViewModel,
    snapshot: ComicPlayerState,
    chapterId: Long,
    progress: Float,
) {
    runCatching {
        PlayerRepository.reportListenHistory(snapshot.businessType, snapshot.businessId, chapterId, progress)
    }
}
