/*
 * Shows the share poster for this comic, named from the current detail.
 */
package com.fenlator.mvc.comic.detail.waqu

import com.fenlator.common.share.SharePosterHelper

/**
 * 漫画详情页分享漫画。
 */
suspend fun WaquV2ComicDetailActivity.shareComic() {
    // A missing detail yields an empty name.
    SharePosterHelper.showSharePoster(
        activity = this,
        type = 3,
        id = comicId,
        dramaName = getViewModel().detailFlow.value?.name ?: "",
        null
    )
}
