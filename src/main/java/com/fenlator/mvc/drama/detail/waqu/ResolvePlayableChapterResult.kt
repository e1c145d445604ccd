/*
 * Requests an audio resource for a chapter and wraps the outcome in a Result, so any exception
 * from the call becomes a failure instead of propagating.
 */
package com.fenlator.mvc.drama.detail.waqu

import app.media2.ChapterResourceRequestBean
import app.media2.MediaChapterBean
import com.fenlator.mvc.drama.DramaApi

internal suspend fun resolvePlayableChapterResult(item: MediaChapterBean) =
    runCatching {
        DramaApi.api.getChapterResource(
            ChapterResourceRequestBean(
                item.businessId,
                item.businessType,
                item.chapterId,
                "AUDIO",
                "AUTO"
            )
        )
    }
