/*
 * Suspends and rebinds the detail header with each detail value the view model emits.
 */
package com.fenlator.mvc.novel.detail.waqu

import kotlinx.coroutines.flow.collectLatest

internal suspend fun WaquV2NovelDetailActivity.collectInfo() {
    viewModel.detailFlow.collectLatest { media ->
        bindNovelInfo(media)
    }
}
