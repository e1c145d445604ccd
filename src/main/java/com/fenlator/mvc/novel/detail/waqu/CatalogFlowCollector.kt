/*
 * Suspends and redraws the catalog with each episode list from the view model; a newer list
 * cancels an unfinished redraw.
 */
package com.fenlator.mvc.novel.detail.waqu

import kotlinx.coroutines.flow.collectLatest

internal suspend fun WaquV2NovelDetailActivity.collectCatalog() {
    viewModel.episodesFlow.collectLatest { episodes ->
        updateCatalog(episodes)
    }
}
