/*
 * Requests page 1 of a drama's chapter list, 20 chapters per page, and turns any thrown error
 * except cancellation into an error ApiResponse. It calls the shared apiCaller before the request,
 * and again if the code marks the login invalid.
 */
package com.fenlator.mvc.feed.v3

import android.util.Log
import com.fenlator.mvc.drama.DramaApi
import java.util.concurrent.CancellationException
import media.MediaChapter
import media.MediaChapterPageData
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse

internal suspend fun playDramaFirstPageApiCall(businessId: Long, item: FeedItem): ApiResponse<MediaChapterPageData<MediaChapter>> {
    val caller = AppContainer.getInstance().apiCaller
    caller.beforeRequest()
    val apiResponse = try {
        DramaApi.get().getChapterList(
            businessId = businessId,
            currentNumber = item.number?.toInt() ?: 1,
            pageIndex = 1,
            pageSize = 20,
            timestamp = System.currentTimeMillis()
        )
    } catch (t: CancellationException) {
        // Rethrown so coroutine cancellation is not reported as a failed request.
        throw t
    } catch (t: Throwable) {
        Log.e("ApiCaller", "request error", t)
        ApiResponse.fromError(ApiException.fromThrowable(t))
    }
    if (apiResponse.code in caller.authInvalidCodes) {
        Log.e("ApiCaller", "request auth invalid code=${apiResponse.code}")
        caller.onAuthInvalid()
    }
    return apiResponse
}
