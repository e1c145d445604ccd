/*
 * Caches one chapter for the player and reports the outcome once through onResult.
 */
package com.fenlator.mvc.comic.player

internal suspend fun ComicPlayerViewModel.cacheChapterCoroutine(
    snapshot: ComicPlayerState,
    chapterId: Long,
    leaseConfirmed: Boolean,
    onResult: (ComicChapterCacheResult) -> Unit
) {
    val progress = queryChapterCache(snapshot, chapterId)
    // A finished download ends early with success and the stored asset count, without caching
    // again or refreshing download states.
    if (isDownloadFinished(progress)) {
        onResult(ComicChapterCacheResult(success = true, count = progress.assetCount))
        return
    }
    val result = cacheChapter(snapshot, chapterId, leaseConfirmed)
    refreshDownloadStates(snapshot)
    onResult(result)
}
