/*
 * Requests the playable resource for a chapter by its business and chapter ids. It returns a
 * Result that holds any thrown exception instead of rethrowing it.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.media2.ChapterResourceRequestBean
import app.media2.MediaChapterBean
import com.fenlator.mvc.drama.DramaApi

internal suspend fun DramaEpisodeListFragment.resolvePlayableChapter(item: MediaChapterBean) = runCatching {
    DramaApi.api.getChapterResource(
        ChapterResourceRequestBean(item.businessId, item.businessType, item.chapterId, "AUDIO", "AUTO")
    )
}
