package com.fenlator.mvc.account.login.reset

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.SendCodeBody
import com.fenlator.net.NetResultHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import login.ResetData
import apiresult.ApiResult
import time.ServerClock
import top.lanrolia.common.AppContainer

class ResetPasswordViewModel : ViewModel() {

    /**
     * Zero means no cooldown is running. A positive value is the number of seconds left before
     * another code may be requested.
     */
    internal val mutableCountdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = mutableCountdown

    suspend fun resetPassword(account: String, password: String, code: String): ApiResult<ResetData> {
        val result = runCatching {
            val api = LoginApi.api
            // Server time when synced, local time otherwise
            val serverTime = ServerClock.serverTimeMillis
            // elapsedRealtime keeps counting when the device clock is changed. For example, a sync
            // at elapsed 5,000 ms with serverTime 1,000,000 gives 1,003,000 at elapsed 8,000.
            api.editPassword(
                account,
                code,
                password,
                if (serverTime > 0L) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + serverTime else System.currentTimeMillis()
            )
        }

        return if (result.isSuccess) {
            val data = result.getOrThrow()
            // A 200 response counts as success only when it has no data or the data passes
            // isValid. Missing data is replaced by a default ResetData.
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
            // This branch runs only when isSuccess is false, so exceptionOrNull() is non-null
            // here.
            val e = NetResultHelper.fromThrowable(NetResultHelper, result.exceptionOrNull()!!)
            val code = if (e.code != AppContainer.getInstance().apiCaller.successCode) e.code else Int.MIN_VALUE
            ApiResult(code, null, e.message)
        }

    }

    suspend fun resetPasswordWithCode(
        account: String,
        password: String,
        code: String
    ): ApiResult<ResetData> {
        val result = runCatching {
            val api = LoginApi.api
            // Server time when synced, local time otherwise
            val serverTime = ServerClock.serverTimeMillis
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
        // While a countdown is running, the request is refused without any network call.
        if (mutableCountdown.value > 0) {
            return ApiResult.fail()
        }

        val result = runCatching {
            LoginApi.api.sendSmsCode(SendCodeBody(account = target, smsType = scene))
        }

        return if (result.isSuccess) {
            val data = result.getOrThrow()
            if (data.code == 200) {
                // The countdown starts only after the server accepts the send.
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

    /**
     * Emits seconds, seconds-1, …, 1, one per second, then 0. For example, 60 takes 60 s to reach
     * 0. A value of zero or less sets 0 at once.
     */
    private fun startCountdown(seconds: Int) {
        viewModelScope.launch {
            for (remaining in seconds downTo 1) {
                mutableCountdown.value = remaining
                delay(1000L)
            }
            mutableCountdown.value = 0
        }
    }
}
