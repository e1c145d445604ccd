/*
 * Turns network outcomes into ApiResult values. fromThrowable maps a caught exception, and
 * resolveResult maps an ApiResponse and reacts to failures with a toast or an auth-invalid
 * handler. loadAndResolve and likeSong fetch a response on Dispatchers.IO and then pass it to
 * resolveResult. A result counts as success only when its code equals apiCaller.successCode, so
 * each failure path replaces a code that happens to match it with Int.MIN_VALUE.
 */
package com.fenlator.net

import android.app.Activity
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.service.likesong.LikeSongService
import com.google.gson.JsonObject
import net.jalvovia.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import result.ApiResult
import retrofit2.HttpException
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiResponse
import helpers.BuilderStartHelper

object NetResultHelper {
    val TAG = NetResultHelper::class.simpleName
    val JSON_MEDIA_TYPE = "application/json".toMediaType()

    /**
     * The code starts at -1 with the exception message. For an HttpException it takes the HTTP
     * status and reason, which the "code" and "message" fields of a JSON error body then override.
     * Example: a 401 whose body is {"code":1001,"message":"expired"} gives ApiResult(1001, null,
     * "expired").
     */
    fun fromThrowable(helper: NetResultHelper, e: Throwable?): ApiResult<*> {
        var code = -1
        var message = e?.message
        if (e is HttpException) {
            code = e.code()
            message = e.message()

            // string() consumes the error body, so it is read only once. A missing response or
            // body gives an empty string, and parsing is skipped.
            val s: String = e.response()?.errorBody()?.string() ?: ""
            if (s.isNotEmpty()) {
                // Malformed JSON or a non-numeric code is swallowed, and the code and message
                // already set are kept.
                try {
                    val response =
                        GsonHolder.get().fromJson(s, JsonObject::class.java)
                    if (response.has("code")) {
                        code = response.get("code").asInt
                    }
                    if (response.has("message")) {
                        message = response.get("message").asString
                    }
                } catch (e: Throwable) {
                }
            }
        }
        var finalCode = code
        val finalMessage = message
        // 错误码与成功码相同时改用 Int.MIN_VALUE，避免被当作成功
        if (code == AppContainer.getInstance().apiCaller.successCode) {
            finalCode = Int.MIN_VALUE
        }
        return ApiResult(finalCode, null, finalMessage)
    }

    /**
     * Success with non-null data returns that data under successCode. Success with null data
     * becomes a failure coded -1, or Int.MIN_VALUE when successCode is itself -1. A non-success
     * response causes a side effect before the result is built.
     */
    suspend fun resolveResult(
        activity: Activity,
        userService: UserService,
        response: ApiResponse<*>
    ): ApiResult<*> {
        return response.let {
            val successCode = AppContainer.getInstance().apiCaller.successCode
            if (it.isSuccess()) {
                ToastUtils2.logInfo(TAG)
                val data = it.data
                if (data != null) {
                    ApiResult(successCode, data, null)
                } else {
                    ApiResult(
                        if (-1 != successCode) -1 else Int.MIN_VALUE,
                        null,
                        "Data is null"
                    )
                }
            } else {
                val config = AppContainer.getInstance().apiCaller
                // Codes listed in config.authInvalidCodes go to handleAuthInvalid instead of a toast.
                // The returned message is null for them.
                val containAuthError = BuilderStartHelper.containsCode(
                    it.code,
                    config.authInvalidCodes
                )
                if (containAuthError) {
                    ToastUtils2.logInfo(TAG)
                    userService.handleAuthInvalid(activity)
                } else {
                    ToastUtils2.logInfo(TAG)
                    // Toasts need the main thread, but this suspend function may be called from
                    // any dispatcher.
                    withContext(Dispatchers.Main) {
                        ToastUtils2.toast(it.msg)
                    }
                }

                // Example: code 5 with message "busy" returns ApiResult(5, null, "busy"). If 5
                // were an auth-invalid code, the message would be null.
                ApiResult(
                    if (it.code == successCode) Int.MIN_VALUE else it.code,
                    null,
                    if (containAuthError) null else it.msg
                )
            }
        }
    }

    /**
     * The loader runs on Dispatchers.IO so blocking network work stays off the caller's thread.
     */
    suspend fun loadAndResolve(
        activity: Activity,
        userService: UserService,
        loader: suspend () -> ApiResponse<*>
    ): ApiResult<*> {
        val response: ApiResponse<*> =
            withContext(Dispatchers.IO) {
                loader()
            }

        return resolveResult(activity, userService, response)
    }

    suspend fun likeSong(
        activity: Activity,
        userService: UserService,
        likeSongService: LikeSongService
    ): ApiResult<*> {
        val response: ApiResponse<*> =
            withContext(Dispatchers.IO) {
                likeSongService.likeSong()
            }

        val result = resolveResult(activity, userService, response)
        val successCode = AppContainer.getInstance().apiCaller.successCode
        // The response data is dropped and replaced with Unit, so callers see only success or
        // failure.
        return if (result.isSuccess) {
            ApiResult(successCode, Unit, null)
        } else {
            ApiResult(
                if (result.code == successCode) Int.MIN_VALUE else result.code,
                null, result.message
            )
        }
    }
}
