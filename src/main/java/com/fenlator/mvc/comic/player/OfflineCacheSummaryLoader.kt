/*
 * Looks up the offline repository job for this comic and chapter and passes a success or failure
 * summary to onResult.
 */
package com.fenlator.mvc.comic.player

class OfflineCacheSummaryLoader(
    private val onResult: Function1<ComicOfflineCacheSummaryResult, Unit>,
    private val viewModel: ComicPlayerViewModel,
    private val snapshot: ComicPlayerState,
    private val chapterId: Long?
) {
    public suspend operator fun invoke() {
        // Any throwable, cancellation included, becomes a failure result with its message, so
        // onResult is reached on both paths.
        val summaryResult = try {
            // A null chapterId is keyed as 0L.
            ComicOfflineCacheSummaryResult(
                true,
                viewModel.offlineRepository.queryJob(
                    viewModel.createTaskKey(
                        snapshot.businessType,
                        snapshot.businessId,
                        chapterId ?: 0L
                    )
                )
            )
        } catch (e: Throwable) {
            ComicOfflineCacheSummaryResult(false, errorMessage = e.message)
        }
        onResult.invoke(summaryResult)
    }
}
