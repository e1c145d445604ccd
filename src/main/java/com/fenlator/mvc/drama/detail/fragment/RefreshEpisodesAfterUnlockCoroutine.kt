package com.fenlator.mvc.drama.detail.fragment

import app.settings.AppSettings

/**
 * 解锁剧集后重新加载本页剧集（沿用当前剧集号范围）。
 */
suspend fun DramaEpisodeListFragment.refreshDisplayedEpisodesAfterUnlock() {
    // Falls back to the view model's episodes while the adapter holds no rows yet.
    val list = adapter.items.takeIf { it.isNotEmpty() }
        ?: viewModel().episodesFlow.value
    val chapterNums = list.mapNotNull { it.chapterNum }.filter { it > 0 }
    val loaded = if (chapterNums.isNotEmpty()) {
        // The first and last positive chapter numbers bound the reload, e.g. 21..40, so the list
        // is taken to be in chapter order.
        loadEpisodeRange(DramaEpisodeListFragment.EpisodeRange(chapterNums.first(), chapterNums.last()))
    } else {
        val page = 1
        // With no chapter numbers, reload page 1 with at least 20 items, or the current count if
        // that is larger.
        val size = if (list.size < 20) 20 else list.size
        val res = viewModel().requestEpisodes(page, 1, size, null, null, false)
        if (res.isSuccess) filterDisplayable(res.data.orEmpty()) else emptyList()
    }
    // An empty result keeps the current display as it is.
    if (loaded.isEmpty()) return
    val dramaId = viewModel().detailFlow.value?.businessId
    if (dramaId != null && dramaId > 0) {
        loaded.forEach { ch ->
            val chapterId = ch.chapterId
            ch.progressPercent = AppSettings.getChapterProgress(dramaId, chapterId)?.progressPercent ?: 0.0
        }
        applyOfflineCachedState(dramaId, loaded)
    }
    val display = buildDisplayList(loaded)
    updateDisplayList(display)
    adapter.setData(display)
}
