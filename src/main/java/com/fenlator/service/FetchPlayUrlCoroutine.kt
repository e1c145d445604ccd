package com.fenlator.service

import app.media2.ChapterResourceBean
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

/**
 * The step of the player's interceptor chain that gives streamed items their play URL: an item on
 * the app's "netease" uri (a chapter id, no address yet) gets the chapter's resource from the
 * backend and plays from its URL; every other item is handed on unchanged. An item whose resource
 * has no URL (request failed, chapter locked) resolves to none.
 */
internal class NeteasePlaybackUrlInterceptor : PlayerInterceptor {

    override suspend fun intercept(item: MediaItem, chain: InterceptorChain): Any? {
        if (item.localConfiguration?.uri?.scheme != "netease") return chain.proceed(item)
        val resolved = resolvePlayUrl(item) ?: return null
        return chain.proceed(resolved)
    }

    /** [item] on its play URL: the resource's full URL, else its trial URL; null without one. */
    suspend fun resolvePlayUrl(item: MediaItem): MediaItem? {
        val resource = fetchPlayUrl(item) ?: return null
        val url = resource.getPlayUrl().ifBlank { return null }
        return item.buildUpon().setUri(url).build()
    }

    /** The chapter resource of [item] (its chapter id is the song id), null when the request fails. */
    suspend fun fetchPlayUrl(item: MediaItem): ChapterResourceBean? {
        val response = fetchPlayUrl(item, MediaUtils.getChapterId(item))
        return if (response.isSuccess()) response.data else null
    }

    /** The URL is fetched anew on every resolve, so a failed item has nothing kept to drop. */
    override fun onPlaybackError(item: MediaItem) = Unit
}
