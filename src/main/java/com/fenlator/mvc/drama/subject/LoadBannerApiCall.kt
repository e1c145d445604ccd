/*
 * Runs one suspending request for data filtered by the fragment's column id and type, and returns
 * an error response instead of throwing on failure. The shared api caller's beforeRequest hook
 * runs first, and its auth handler runs afterwards when the response code is in its invalid-login
 * list.
 */
package com.fenlator.mvc.drama.subject

import android.util.Log
import com.fenlator.mvc.drama.DramaApi
import app.condition.DataByConditionBean
import java.util.HashMap
import java.util.concurrent.CancellationException
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse

class LoadBannerApiCall(
    private val map: HashMap<String, String>,
    private val fragment: SubjectFragment,
) {
    suspend operator fun invoke(): ApiResponse<*> {
        AppContainer.getInstance().apiCaller.beforeRequest()
        val response: ApiResponse<*> = try {
            // The column id and type are read from the fragment at call time, not when this object
            // is built.
            DramaApi.getApi().getDataByCondition(map, DataByConditionBean(
                fragment.columnId,
                fragment.columnType
            ))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; otherwise the next catch would turn
            // it into an error response.
            throw e
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            ApiResponse.fromError<Any>(ApiException.fromThrowable(e))
        }
        val apiCaller = AppContainer.getInstance().apiCaller
        // Codes that mean the login is no longer valid trigger the auth handler
        if (response.code in apiCaller.authInvalidCodes) {
            Log.e("ApiCaller", "request auth invalid code=" + response.code)
            apiCaller.onAuthInvalid()
        }
        return response
    }
}
