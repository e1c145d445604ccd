/*
 * Fetches a chapter's full subtitle resource through DramaApi using ids taken from the song, turns
 * non-cancellation failures into error responses, and triggers the container's auth-invalid hook
 * when the response code is listed.
 */
package com.fenlator.main.playing

import android.util.Log
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.MediaUtils
import androidx.media3.common.MediaItem
import app.media2.ChapterResourceBean
import app.media2.ChapterResourceRequestBean
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException

/**
 * Performs a remote subtitle/chapter-resource API call with the common
 * API caller's prepare step, error mapping and auth-invalid handling.
 */
class SubtitleApiCaller(
    private val song: MediaItem,
) {
    suspend fun invoke(): ApiResponse<ChapterResourceBean> {
        val apiCaller = AppContainer.getInstance().apiCaller
        apiCaller.beforeRequest()
        val response = try {
            DramaApi.getApi().getChapterResource(
                ChapterResourceRequestBean(
                    MediaUtils.getBusinessId(song.mediaMetadata),
                    MediaUtils.getBusinessType(song.mediaMetadata),
                    MediaUtils.getChapterId(song),
                    "SUBTITLE",
                    "FULL",
                )
            )
        } catch (throwable: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine does not become an error response.
            throw throwable
        } catch (throwable: Throwable) {
            Log.e("ApiCaller", "request error", throwable)
            // Other failures become an error response, so the auth-code check below still runs.
            ApiResponse.fromError(ApiException.fromThrowable(throwable))
        }
        val authApiCaller = AppContainer.getInstance().apiCaller
        // Both real and mapped-error responses are checked; a listed code runs the shared
        // invalidation hook before returning.
        if (authApiCaller.authInvalidCodes.contains(response.code)) {
            Log.e("ApiCaller", "request auth invalid code=${response.code}")
            authApiCaller.onAuthInvalid()
        }
        return response
    }
}
