/*
 * Reloads per-chapter download states for a snapshot and stores them in the view model's state
 * flow while the same book is still open.
 */
package com.fenlator.mvc.comic.player

import kotlin.coroutines.cancellation.CancellationException

class RefreshChapterCacheStateLoader(
    private val snapshot: ComicPlayerState,
    private val viewModel: ComicPlayerViewModel
) {
    public suspend operator fun invoke() {
        val cacheStates = try {
            viewModel.loadDownloadStates(snapshot)
        } catch (e: Throwable) {
            // On failure the known cache map is kept, not replaced.
            if (e is CancellationException) throw e
            return
        }
        // Results for a book that is no longer open are dropped.
        if (!viewModel.isSameBook(snapshot)) return
        val mutableFlow = viewModel.state
        // The compare-and-set loop retries if another writer changes the state meanwhile, so only
        // chapterOfflineCache is replaced and other fields keep their latest values.
        while (true) {
            val currentValue = mutableFlow.value
            if (mutableFlow.compareAndSet(currentValue, currentValue.copy(chapterOfflineCache = cacheStates))) break
        }
    }
}
