/*
 * Fetches one page of chapters for a feed item, 20 per page, and returns the response instead of
 * throwing. The request runs on the IO dispatcher after the common library's beforeRequest hook.
 * Any failure other than cancellation is turned into an error ApiResponse. A code listed in
 * authInvalidCodes triggers onAuthInvalid before the result is returned.
 */
package com.fenlator.mvc.feed.v3

import android.util.Log
import com.fenlator.mvc.drama.DramaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media2.MediaChapterPageData
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException

internal suspend fun FeedV3Fragment.loadChapterPage(
    pageNum: Int,
    businessId: Long,
    item: FeedItem
): ApiResponse<MediaChapterPageData> {
    return withContext(Dispatchers.IO) {
        withContext(Dispatchers.IO) {
            // Hook run by the common library before every request
            top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
            val result: ApiResponse<MediaChapterPageData> = try {
                // A null dramaId becomes 1; businessId is sent as the dramaId parameter and this
                // value as from.
                val dramaId = item.dramaId ?: 1
                DramaApi.api.getChapterList(
                    dramaId = businessId,
                    from = dramaId,
                    pageNum = pageNum,
                    pageSize = 20,
                    id = System.currentTimeMillis()
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine ends instead of getting an
                // error response.
                throw e
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                top.lanrolia.common.net.ApiResponse.fromError(
                    top.lanrolia.common.net.ApiException.fromThrowable(e)
                )
            }
            val apiConfig = top.lanrolia.common.AppContainer.getInstance().apiCaller
            // Codes listed as auth-invalid trigger the library's auth handler
            if (result.code in apiConfig.authInvalidCodes) {
                Log.e("ApiCaller", "request auth invalid code=${result.code}")
                apiConfig.onAuthInvalid()
            }
            // Auth-invalid responses are still returned after the handler runs, so the caller must
            // check the result itself.
            result
        }
    }
}
