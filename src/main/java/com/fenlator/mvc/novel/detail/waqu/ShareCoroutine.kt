/*
 * Opens the share poster for this novel, passing 2, the novel id, the current title (empty when no
 * detail is loaded) and an empty callback.
 */
package com.fenlator.mvc.novel.detail.waqu

import com.fenlator.common.share.SharePosterHelper

internal suspend fun WaquV2NovelDetailActivity.shareNovel() {
    SharePosterHelper.showSharePoster(
        this,
        2,
        novelId,
        viewModel.detailFlow.value?.name.orEmpty(),
        {},
    )
}
