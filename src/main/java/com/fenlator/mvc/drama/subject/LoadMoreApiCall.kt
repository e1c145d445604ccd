/*
 * Fetches a page of list data by column id from the query map as one suspending request, wrapped
 * in the same beforeRequest hook and invalid-login check as the banner call.
 */
package com.fenlator.mvc.drama.subject

import android.util.Log
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.home.bean.HomeListBean
import java.util.HashMap
import java.util.concurrent.CancellationException
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse

class LoadMoreApiCall(
    private val map: HashMap<String, String>,
) {
    suspend operator fun invoke(): ApiResponse<*> {
        AppContainer.getInstance().apiCaller.beforeRequest()
        val response: ApiResponse<*> = try {
            DramaApi.getApi().getDataByColumnId(map)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            // Failures become an error response rather than an exception, so the caller always
            // gets a response and the code check below still runs.
            ApiResponse.fromError<HomeListBean>(ApiException.fromThrowable(e))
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
