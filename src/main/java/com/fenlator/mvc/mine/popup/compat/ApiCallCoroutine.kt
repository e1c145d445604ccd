/*
 * Sends the seek request for content and returns its ApiResponse. Any other failure is logged and
 * turned into an error response instead of being thrown. A response whose code is among
 * apiCaller's auth-invalid codes calls onAuthInvalid before being returned, and this check also
 * covers converted errors.
 */
package com.fenlator.mvc.mine.popup.compat

import android.util.Log
import com.fenlator.mvc.home.bean.HomeSeekBody
import helpers.BuilderStartHelper
import support.Helpers
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException

internal suspend fun apiCall(content: String): ApiResponse<Boolean> {
    val container = AppContainer.getInstance()
    container.apiCaller.beforeRequest()

    var response: ApiResponse<Boolean>
    try {
        response = SeekingApi.ApiHolder.api.value.seek(HomeSeekBody(content))
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        Log.e("ApiCaller", "request error", throwable)
        response = top.lanrolia.common.net.ApiResponse.fromError(top.lanrolia.common.net.ApiException.fromThrowable(throwable))
    }

    val container2 = AppContainer.getInstance()
    val apiCaller = container2.apiCaller
    // Responses carrying an auth-invalid code trigger the configured handler
    if (BuilderStartHelper.containsCode(
            response.code,
            apiCaller.authInvalidCodes
        )
    ) {
        Helpers.logWithCode(response.code, "request auth invalid code=", "ApiCaller")
        apiCaller.onAuthInvalid()
    }

    return response
}
