/*
 * Makes the save-favorite-chapter request on the IO dispatcher and always returns an ApiResponse,
 * because any failure is turned into an error response rather than thrown. A response whose code
 * is in the caller's auth-invalid set triggers its onAuthInvalid hook before it is returned.
 */
package com.fenlator.main.playing

import android.util.Log
import com.fenlator.mvc.mine.subscribe.FavoriteChapterApi
import com.fenlator.mvc.mine.subscribe.FavoriteChapterSaveBody
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteApiCall(private val chapterId: Long) {

    suspend fun call(): top.lanrolia.common.net.ApiResponse<*> = withContext(Dispatchers.IO) {
        top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
        val result: top.lanrolia.common.net.ApiResponse<*> = try {
            FavoriteChapterApi.get().saveFavoriteChapter(FavoriteChapterSaveBody(chapterId))
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates instead of becoming an
            // error response.
            throw e
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            // This error response still passes through the auth-code check below.
            top.lanrolia.common.net.ApiResponse.fromError<Any>(top.lanrolia.common.net.ApiException.fromThrowable(e))
        }
        val apiConfig = top.lanrolia.common.AppContainer.getInstance().apiCaller
        // Codes that mark the login as no longer valid
        if (result.code in apiConfig.authInvalidCodes) {
            Log.e("ApiCaller", "request auth invalid code=" + result.code)
            apiConfig.onAuthInvalid()
        }
        result
    }
}
