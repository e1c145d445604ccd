package com.fenlator.service

import app.media2.ChapterResourceRequestBean
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.MediaUtils
import j0.r_2
import top.lanrolia.common.net.apiCall

/**
 * The result is the chapter resource wrapped by apiCall. songId goes in as the third field, with
 * fixed "AUDIO" and "AUTO".
 */
private suspend fun fetchPlayUrl(mediaItem: r_2, songId: Long) = apiCall {
    val chapterResource = DramaApi.getApi().getChapterResource(
        ChapterResourceRequestBean(
            MediaUtils.getBusinessId(mediaItem.d),
            MediaUtils.getBusinessType(mediaItem.d),
            songId,
            "AUDIO",
            "AUTO",
        )
    )
    chapterResource
}
