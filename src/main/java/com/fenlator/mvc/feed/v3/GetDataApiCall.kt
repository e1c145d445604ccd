/*
 * Fetches the feed list with the given query parameters and always returns an ApiResponse instead
 * of throwing, except on cancellation. The shared apiCaller is told before the request, and is
 * told again afterwards if the response code counts as an invalid login.
 */
package com.fenlator.mvc.feed.v3

import android.util.Log
import java.util.concurrent.CancellationException
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse

internal suspend fun getDataApiCall(params: Map<String, String>): ApiResponse<FeedV3ListBean> {
    val caller = AppContainer.getInstance().apiCaller
    caller.beforeRequest()
    val apiResponse = try {
        FeedV3Api.service.value.fetchList(params)
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        Log.e("ApiCaller", "request error", t)
        ApiResponse.fromError(ApiException.fromThrowable(t))
    }
    // This check also runs on error responses built in the catch above.
    if (apiResponse.code in caller.authInvalidCodes) {
        Log.e("ApiCaller", "request auth invalid code=${apiResponse.code}")
        caller.onAuthInvalid()
    }
    return apiResponse
}
