/*
 * Caches a list of chapters one by one and sums the outcomes into a single batch result, which is
 * delivered through onResult after download states are refreshed. A chapter that is already
 * downloaded is skipped. Otherwise its cacheChapter result counts as a success, a skip (already
 * running) or a failure.
 */
package com.fenlator.mvc.comic.player

internal suspend fun ComicPlayerViewModel.cacheChaptersCoroutine(
    snapshot: ComicPlayerState,
    chapterIds: List<Long>,
    leaseConfirmed: Boolean,
    onResult: (ComicChapterBatchCacheResult) -> Unit
) {
    var successChapters = 0
    var skippedChapters = 0
    var failedChapters = 0
    var imageCount = 0
    var failedMessage: String? = null
    var requiredGrantType: String? = null
    for (chapterId in chapterIds) {
        // Once a chapter has set requiredGrantType, every later chapter is passed over and counted
        // in no tally.
        if (requiredGrantType != null) continue
        if (isChapterDownloaded(snapshot, chapterId)) {
            skippedChapters += 1
            continue
        }
        val result = cacheChapter(snapshot, chapterId, leaseConfirmed)
        // A chapter that needs a membership notice counts as neither success, skip nor failure.
        if (result.requiresMembershipNotice) {
            requiredGrantType = result.grantType
            continue
        }
        when {
            result.success -> {
                successChapters += 1
                imageCount += result.count
            }
            result.alreadyRunning -> {
                skippedChapters += 1
            }
            else -> {
                failedChapters += 1
                // Only the first non-blank error message is kept.
                if (failedMessage.isNullOrBlank()) {
                    failedMessage = result.errorMessage
                }
            }
        }
    }
    refreshDownloadStates(snapshot)
    // Success needs zero failures and at least one chapter cached or skipped, so an empty list
    // gives false.
    onResult(
        ComicChapterBatchCacheResult(
            success = failedChapters == 0 && successChapters + skippedChapters > 0,
            successChapters = successChapters,
            skippedChapters = skippedChapters,
            failedChapters = failedChapters,
            imageCount = imageCount,
            errorMessage = failedMessage,
            requiresMembershipNotice = requiredGrantType != null,
            grantType = requiredGrantType
        )
    )
}
