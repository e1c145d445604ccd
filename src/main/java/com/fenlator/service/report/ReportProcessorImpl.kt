/*
 * Sends listen-history progress reports for a chapter to the drama API and turns the network
 * response into an ApiResult. The class acts as a CoroutineScope backed by a MainScope. init
 * starts a collector on the user state that empties reportedChapters whenever the user becomes
 * null, so it must be called for that reset to happen. report checks login, then sends the request
 * on the IO dispatcher under a timeout. It invokes the auth-invalid hook for matching codes and
 * maps success, failure and timeout to ApiResult values.
 */
package com.fenlator.service.report

import android.util.Log
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.home.bean.ListenHistoryReportBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.collect
import result.ApiResult
import kotlin.coroutines.CoroutineContext

class ReportProcessorImpl(
    private val userService: UserService
) : ReportProcessor, CoroutineScope {

    private val scope = MainScope()
    private val TAG = ReportProcessorImpl::class.simpleName
    /**
     * Delegating to the MainScope means launch in init runs on the main dispatcher under that
     * scope's job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val reportedChapters = mutableSetOf<Long>()

    override fun init() {
        launch {
            userService.currentUserState().collect {
                if (it == null) {
                    reportedChapters.clear()
                }
            }
        }
    }

    override suspend fun report(
        businessId: Long,
        chapterId: Long,
        numerator: Long,
        progress: Float,
        accessMode: String,
        playSessionId: String
    ): ApiResult<Unit> {
        if (!userService.isLogin()) {
            return ApiResult.fail()
        }
        if (userService.isSessionActive()) {
            // The lookup result is unused: repeated reports are not filtered.
            chapterId in reportedChapters
        }
        // If the request takes longer than 5000 ms, this yields null and the caller gets a failure with code -1.
        val response = withTimeoutOrNull(5000L) {
            withContext(Dispatchers.IO) {
                top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
                val result = try {
                    // The last body argument is 1 only when progress is exactly 100f; for example,
                    // 99.9f sends 0.
                    DramaApi.getApi().reportListenHistory(
                        ListenHistoryReportBody(
                            businessId,
                            1,
                            chapterId,
                            numerator,
                            progress,
                            accessMode,
                            playSessionId,
                            if (progress == 100f) 1 else 0
                        )
                    )
                } catch (e: CancellationException) {
                    // Rethrowing lets the timeout and scope cancellation stop the request instead
                    // of being turned into an error response below.
                    throw e
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Other failures become an error response, so the auth check and result
                    // mapping below still run.
                    top.lanrolia.common.net.ApiResponse.fromError(
                        top.lanrolia.common.net.ApiException.fromThrowable(e)
                    )
                }
                val netConfig = top.lanrolia.common.AppContainer.getInstance().apiCaller
                // This runs for error responses too, so a matching code invokes onAuthInvalid
                // before the result is returned.
                if (result.code in netConfig.authInvalidCodes) {
                    Log.e("ApiCaller", "request auth invalid code=" + result.code)
                    netConfig.onAuthInvalid()
                }
                result
            }
        }
        return if (response != null) {
            if (response.isSuccess()) {
                ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, Unit, null)
            } else {
                // For example, if successCode were 0 and a failed response also had code 0, the
                // caller would receive Int.MIN_VALUE.
                val code = response.code
                val msg = response.msg
                // A failed response must not carry the success code.
                ApiResult<Unit>(
                    if (code == top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode) Int.MIN_VALUE else code,
                    null,
                    msg
                )
            }
        } else {
            ApiResult.fail()
        }
    }

}
