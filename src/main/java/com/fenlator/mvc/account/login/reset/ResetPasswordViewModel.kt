/*
 * Holds the reset screen's network calls and its resend countdown. requestCode sends a code and,
 * only on a 200 response, starts a per-second countdown exposed as countdown; it refuses to send
 * while that value is above zero. resetPassword(…, flow) checks the inputs, then calls the edit or
 * reset endpoint and emits a message to resetResult. Every network call is wrapped in runCatching
 * and mapped to ApiResult. A success carries apiCaller's success code. A failure carries the
 * server or exception code, replaced by Int.MIN_VALUE when it equals the success code, so a
 * failure never carries the success code.
 */
package com.fenlator.mvc.account.login.reset

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.SendCodeBody
import com.fenlator.net.NetResultHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import login.ResetData
import result.ApiResult
import com.fenlator.R
import com.fenlator.mvc.account.VerificationFlow
import time.ServerClock
import top.lanrolia.common.AppContainer

class ResetPasswordViewModel : ViewModel() {

    /**
     * 0 means no countdown; n > 0 means n seconds remain. It is internal, so code outside this
     * class can also write it.
     */
    internal val mutableCountdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = mutableCountdown

    /** The message to show after a send or submit of the password screen. */
    private val mutableResetResult = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * With no replay, a message emitted while nothing collects is lost. The one-slot buffer lets a
     * single message wait for a slow collector without suspending emit.
     */
    val resetResult: SharedFlow<String> = mutableResetResult

    /**
     * Strings are resolved through the application context, so they do not depend on any screen.
     */
    private fun text(id: Int): String = AppContainer.getApplication().getString(id)

    /** Sends the code for [flow] to [account]; only a failure is reported through resetResult. */
    fun sendCode(account: String, flow: VerificationFlow) {
        viewModelScope.launch {
            val result = requestCode(account, flow.smsType(), 60)
            // A blank server message falls back to the generic send-failure text.
            if (!result.isSuccess) mutableResetResult.emit(result.msg?.takeIf { it.isNotBlank() } ?: text(R.string.account_code_send_failure))
        }
    }

    /**
     * Checks the inputs (code given, password long enough, both passwords equal), then changes the
     * password (change flow) or resets it with the code (forgot flow); the outcome goes to resetResult.
     */
    fun resetPassword(account: String, code: String, password: String, password2: String, minLength: Int, flow: VerificationFlow) {
        viewModelScope.launch {
            // The checks run in order and the first failure wins. For example, with code "123",
            // password "abc" and minLength 6, the result is the too-short message, even if
            // password2 differs.
            val error = when {
                code.isBlank() -> text(R.string.login_522)
                password.isEmpty() -> text(R.string.account_password_empty)
                password.length < minLength -> text(R.string.account_00141)
                password != password2 -> text(R.string.account_5001)
                else -> null
            }
            if (error != null) {
                mutableResetResult.emit(error)
                return@launch
            }
            // CHANGE_PASSWORD calls editPassword; every other flow resets with the code.
            val result = if (flow == VerificationFlow.CHANGE_PASSWORD) resetPassword(account, code, password) else resetPasswordWithCode(account, code, password)
            mutableResetResult.emit(
                if (result.isSuccess) text(R.string.mail_reset_password_success)
                else result.msg?.takeIf { it.isNotBlank() } ?: text(R.string.common_tip_unknown_error)
            )
        }
    }

    /** Callers pass (account, code, new password): [password] is sent as the code and [code] as the new password. */
    suspend fun resetPassword(account: String, password: String, code: String): ApiResult<ResetData> {
        val result = runCatching {
            val api = LoginApi.api
            // Server time when synced, local time otherwise
            val serverTime = ServerClock.serverTimeMillis
            // Given the parameter names, this passes (account, new password, code) in the caller's
            // terms. For the time argument: if the clock synced at elapsed 10,000 ms and elapsed
            // is now 15,000 ms, the value is server time plus 5,000 ms.
            api.editPassword(
                account,
                code,
                password,
                if (serverTime > 0L) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + serverTime else System.currentTimeMillis()
            )
        }

        return if (result.isSuccess) {
            val data = result.getOrThrow()
            // Success needs code 200 and either no data or valid data. Missing data is replaced by
            // a fixed ResetData.
            if (data.code == 200 && (data.data == null || data.data!!.isValid)) {
                ApiResult(AppContainer.getInstance().apiCaller.successCode, data.data ?: ResetData(2, true), null)
            } else {
                val code = data.code
                val msg = data.message
                ApiResult(
                    if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE,
                    null,
                    msg
                )
            }
        } else {
            // A thrown exception is converted by NetResultHelper and gets the same success-code
            // substitution.
            val e = NetResultHelper.fromThrowable(NetResultHelper, result.exceptionOrNull()!!)
            val code = if (e.code != AppContainer.getInstance().apiCaller.successCode) e.code else Int.MIN_VALUE
            ApiResult(code, null, e.message)
        }

    }

    /** The same order as [resetPassword]: (account, code, new password). */
    suspend fun resetPasswordWithCode(
        account: String,
        password: String,
        code: String
    ): ApiResult<ResetData> {
        val result = runCatching {
            val api = LoginApi.api
            // Server time when synced, local time otherwise
            val serverTime = ServerClock.serverTimeMillis
            // Same timestamp and result mapping as resetPassword; only the endpoint differs.
            api.resetPassword(
                account,
                code,
                password,
                if (serverTime > 0L) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + serverTime else System.currentTimeMillis()
            )
        }

        return if (result.isSuccess) {
            val data = result.getOrThrow()
            if (data.code == 200 && (data.data == null || data.data!!.isValid)) {
                ApiResult(AppContainer.getInstance().apiCaller.successCode, data.data ?: ResetData(2, true), null)
            } else {
                val code = data.code
                val msg = data.message
                ApiResult(
                    if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE,
                    null,
                    msg
                )
            }
        } else {
            val e = NetResultHelper.fromThrowable(NetResultHelper, result.exceptionOrNull()!!)
            val code = if (e.code != AppContainer.getInstance().apiCaller.successCode) e.code else Int.MIN_VALUE
            ApiResult(code, null, e.message)
        }
    }

    suspend fun requestCode(target: String, scene: String, countdownSeconds: Int): ApiResult<Unit> {
        // While the countdown runs, this returns a failure without any network call.
        if (mutableCountdown.value > 0) {
            return ApiResult.fail()
        }

        val result = runCatching {
            LoginApi.api.sendSmsCode(SendCodeBody(account = target, smsType = scene))
        }

        return if (result.isSuccess) {
            val data = result.getOrThrow()
            if (data.code == 200) {
                // The countdown starts only after the server accepts with 200, so a failed send
                // can be retried at once.
                startCountdown(countdownSeconds)
                ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            } else {
                val code = data.code
                val msg = data.message
                ApiResult(
                    if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE,
                    null,
                    msg
                )
            }
        } else {
            val e = NetResultHelper.fromThrowable(NetResultHelper, result.exceptionOrNull()!!)
            val code = if (e.code != AppContainer.getInstance().apiCaller.successCode) e.code else Int.MIN_VALUE
            ApiResult(code, null, e.message)
        }
    }

    private fun startCountdown(seconds: Int) {
        viewModelScope.launch {
            // With seconds = 3, the value goes 3, 2, 1 about a second apart, then 0. Zero or
            // negative input skips the loop and sets 0 right away.
            for (remaining in seconds downTo 1) {
                mutableCountdown.value = remaining
                delay(1000L)
            }
            mutableCountdown.value = 0
        }
    }
}
