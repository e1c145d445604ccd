package com.fenlator.net

import android.app.Activity
import apiresult.ApiResult
import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiResponse

/**
 * One API request whose {code, msg, data} answer is resolved with the login in mind: the request
 * ([loader], an API built on the app's client) runs on IO, and the answer goes through
 * NetResultHelper.resolveResult (an invalid login goes to [UserService.handleAuthInvalid], other
 * failures are shown as a toast).
 */
object NetUtils {

    /** The answer's data as a result; a failure carries the answer's code and message. */
    suspend fun <T> requestDataWithAuth(
        activity: Activity,
        userService: UserService,
        loader: suspend () -> ApiResponse<T>
    ): ApiResult<T> {
        val response = withContext(Dispatchers.IO) { loader() }
        return handleResponse(activity, userService, response)
    }

    /** As [requestDataWithAuth], with the data dropped: the caller only learns success or failure. */
    suspend fun requestUnitWithAuth(
        activity: Activity,
        userService: UserService,
        loader: suspend () -> ApiResponse<*>
    ): ApiResult<Unit> {
        val response = withContext(Dispatchers.IO) { loader() }
        val result = handleResponse<Any?>(activity, userService, response)
        val successCode = AppContainer.getInstance().apiCaller.successCode
        return if (result.isSuccess) {
            ApiResult(successCode, Unit, null)
        } else {
            ApiResult(if (result.code == successCode) Int.MIN_VALUE else result.code, null, result.message)
        }
    }

    /** Resolves one answer's envelope (NetResultHelper.resolveResult) as a result of [T]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> handleResponse(
        activity: Activity,
        userService: UserService,
        response: ApiResponse<*>
    ): ApiResult<T> = NetResultHelper.resolveResult(activity, userService, response) as ApiResult<T>
}
