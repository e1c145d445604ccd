/*
 * Fetches one page of favorite folders through FavoriteFolderApi. Any thrown error other than
 * cancellation is logged and turned into an error ApiResponse, so callers always get a value back.
 * When the response code is one of the shared caller's auth-invalid codes, that caller is notified
 * before the response is returned.
 */
package com.fenlator.mvc.mine

import android.util.Log
import app.favorite.FavoriteFolderListBean
import com.fenlator.mvc.favorite.compat.FavoriteFolderApi
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException

class FolderCompatApiCall(
    private val pageNum: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke(): ApiResponse<FavoriteFolderListBean> {
        val apiCaller = AppContainer.getInstance().apiCaller
        apiCaller.beforeRequest()
        val response = try {
            FavoriteFolderApi.getService().getFolderList(null, null, pageNum, pageSize)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failed request.
            throw e
        } catch (t: Throwable) {
            Log.e("ApiCaller", "request error", t)
            ApiResponse.fromError(ApiException.fromThrowable(t))
        }
        if (response.code in apiCaller.authInvalidCodes) {
            Log.e("ApiCaller", "request auth invalid code=${response.code}")
            apiCaller.onAuthInvalid()
        }
        return response
    }
}
