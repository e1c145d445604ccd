/*
 * Loads one episode range into the list. It fetches chapters behind a loading indicator, reports a
 * failure or an empty result with a toast, and restores saved and offline state. It then sorts,
 * publishes and scrolls the list.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.settings.AppSettings
import com.fenlator.R

private suspend fun DramaEpisodeListFragment.loadEpisodeRange(range: DramaEpisodeListFragment.EpisodeRange) {
    setLoading(true)
    val result = runCatching { fetchEpisodeRange(range) }
    // Runs after both success and failure, because runCatching keeps an exception from skipping
    // this call.
    dismissLoading()
    val chapterList = result.getOrNull().orEmpty()
    // A thrown exception and an empty successful fetch both end here, and the toast uses
    // load_failed when there is no exception message.
    if (chapterList.isEmpty()) {
        val errorMsg = result.exceptionOrNull()?.message ?: getString(R.string.load_failed)
        com.blankj.utilcode.util.ToastUtils.showShort(errorMsg)
        return
    }
    // Apply the saved progress of each chapter before showing the list
    viewModel.detailFlow.value?.businessId?.takeIf { it > 0L }?.let { businessId ->
        chapterList.forEach { chapter ->
            val saved = AppSettings.getChapterProgress(businessId, chapter.chapterId)
            chapter.progressPercent = saved?.progressPercent ?: 0.0
        }
        applyOfflineCachedState(businessId, chapterList)
    }
    val newItems = sortEpisodes(chapterList)
    updateEpisodes(newItems)
    episodeAdapter.setItems(newItems)
    rangeAdapter().refresh()
    view?.post { scrollToCurrentEpisode() }
}
