/*
 * Runs the view model's initial load and shows a toast with the returned message, or a fallback
 * string, when it fails.
 */
package com.fenlator.mvc.comic.detail.waqu

import com.fenlator.R
import com.blankj.utilcode.util.ToastUtils

internal suspend fun WaquV2ComicDetailActivity.loadInitialData(){
    val result = getViewModel().loadAll(3, 1)
    if (!result.isSuccess()) {
        ToastUtils.showShort(result.message ?: getString(R.string.network_not_available))
        return
    }
    val detail = getViewModel().detailFlow.value
    val total = detail?.totalChapterNum ?: 0
    // A missing detail counts as zero chapters, so no extra loadEpisodes call is made.
    if (total > getViewModel().episodesFlow.value.size) {
        getViewModel().loadEpisodes(3)
    }
}
