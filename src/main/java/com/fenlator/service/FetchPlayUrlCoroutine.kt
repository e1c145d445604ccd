package com.fenlator.service

import app.media2.ChapterResourceRequestBean
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.MediaUtils
import androidx.media3.common.MediaItem
import top.lanrolia.common.net.apiCall

/**
 * The result is the chapter resource wrapped by apiCall. songId goes in as the third field, with
 * fixed "AUDIO" and "AUTO".
 */
private suspend fun fetchPlayUrl(mediaItem: MediaItem, songId: Long) = apiCall {
    val chapterResource = DramaApi.getApi().getChapterResource(
        ChapterResourceRequestBean(
            MediaUtils.getBusinessId(mediaItem.mediaMetadata),
            MediaUtils.getBusinessType(mediaItem.mediaMetadata),
            songId,
            "AUDIO",
            "AUTO",
        )
    )
    chapterResource
}
