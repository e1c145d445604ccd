/*
 * Shows the drama's share poster, passing the media name, or empty text when media is null.
 */
package com.fenlator.mvc.drama.detail.waqu

import com.fenlator.common.share.SharePosterHelper
import app.media2.MediaBean

internal suspend fun showShareCoroutine(activity: WaquV2DramaDetailActivity, media: MediaBean?) {
  SharePosterHelper.showSharePoster(
    activity,
    1,
    activity.dramaId,
    media?.name ?: "",
    {}
  )
}
