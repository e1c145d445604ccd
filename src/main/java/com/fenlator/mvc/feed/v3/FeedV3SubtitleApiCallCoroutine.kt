/*
 * Requests the full subtitle resource for the chapter that a media item describes and returns the
 * raw API response. It runs in the caller's context and calls beforeRequest first. Any thrown
 * error except cancellation becomes an error response. Auth-invalid codes are passed to the shared
 * handler before the response is returned.
 */
package com.fenlator.mvc.feed.v3

import android.util.Log
import androidx.media3.common.MediaItem
import app.media2.ChapterResourceRequestBean
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.MediaUtils
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException

internal suspend fun FeedV3Fragment.requestSubtitleLines(song: MediaItem): ApiResponse<*> {
    AppContainer.getInstance().apiCaller.beforeRequest()
    val response: ApiResponse<*> = try {
        // Chapter id, chapter number and business id all come from the media item, while the
        // resource type and quality are fixed.
        DramaApi.getApi().getChapterResource(
            ChapterResourceRequestBean(
                chapterId = MediaUtils.chapterIdOf(song),
                chapterNum = MediaUtils.chapterNumOf(song.mediaMetadata),
                businessId = MediaUtils.businessIdOf(song),
                resourceType = "SUBTITLE",
                quality = "FULL"
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        top.lanrolia.common.net.ApiResponse.fromError<Any>(ApiException.fromThrowable(e))
    }
    // Responses carrying an auth-invalid code are handed to the configured handler
    val apiCaller = AppContainer.getInstance().apiCaller
    // This check also covers error responses built in the catch, whenever their code is in the
    // auth-invalid set.
    if (response.code in apiCaller.authInvalidCodes) {
        Log.w("ApiCaller", "request auth invalid code=${response.code}")
        apiCaller.onAuthInvalid()
    }
    return response
}
