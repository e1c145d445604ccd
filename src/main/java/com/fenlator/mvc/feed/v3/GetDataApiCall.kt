package com.fenlator.mvc.feed.v3

import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b_2
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiErrorUtils
import top.lanrolia.common.net.ApiResponse

/**
 * Wraps the call in the shared hooks: beforeRequest runs first, and auth-invalid codes trigger
 * onAuthInvalid before the response is returned.
 */
internal suspend fun getDataApiCall(params: Map<String, Any?>): ApiResponse<MediaPageEnvelopeData<FeedItem>> {
    val caller = AppContainer.instance.apiCaller
    caller.beforeRequest()
    val apiResponse = try {
        FeedV3Api.get().fetchList(params)
    } catch (t: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of turning into an error
        // response.
        throw t
    } catch (t: Throwable) {
        Log.e("ApiCaller", "request error", t)
        b_2.q(ApiErrorUtils.parse(t))
    }
    if (apiResponse.code in caller.authInvalidCodes) {
        Log.e("ApiCaller", "request auth invalid code=${apiResponse.code}")
        caller.onAuthInvalid()
    }
    return apiResponse
}
