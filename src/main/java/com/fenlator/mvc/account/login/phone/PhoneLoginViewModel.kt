/*
 * Wraps the account login endpoints of LoginApi so that each call returns an ApiResult measured
 * against the app-wide success code from AppContainer. Each method runs its request inside
 * runCatching and has three exits: a server reply the method accepts, a server reply it rejects,
 * and a thrown exception that NetResultHelper turns into a code and message. After a successful
 * login the token is passed to UserService and SessionChecker's cache is reset. SMS sending also
 * drives a countdown flow that blocks further sends until it reaches zero.
 */
package com.fenlator.mvc.account.login.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.common.manager.SessionChecker
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.ComLoginBody
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.PasswordLoginBody
import com.fenlator.mvc.account.SendCodeBody
import com.fenlator.mvc.account.service.UserService
import com.fenlator.net.NetResultHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import login.VerificationOptionsData as CountryOptions
import login.LoginMethodData as LoginMethod
import result.ApiResult
import top.lanrolia.common.AppContainer

class PhoneLoginViewModel(
    private val userService: UserService,
) : ViewModel() {
    private val logTag = PhoneLoginViewModel::class.simpleName
    /**
     * Seconds left before another code may be sent; 0 means no countdown is running, and
     * sendPhoneCode refuses to send while it is above 0.
     */
    private val countdownState = MutableStateFlow(0)
    /**
     * Exposes the same MutableStateFlow instance, not a read-only copy, so collectors see every
     * tick.
     */
    val countdown = this.countdownState

    /**
     * Server code 200 is the only accepted reply and is rewritten to the app's success code with
     * the payload attached.
     */
    suspend fun getVerificationOptions(): ApiResult<CountryOptions> {
        val e = runCatching { LoginApi.api.getVerificationOptions() }

        if (e.isSuccess) {
            val base = e.getOrThrow()
            return if (base.code == 200) {
                ApiResult(AppContainer.getInstance().apiCaller.successCode, base.data, null)
            } else {
                // a failed response must never carry the success code
                val code = base.code
                // If successCode were 0 and the server sent code 0 with a failure, the result
                // would carry Int.MIN_VALUE; a 500 would pass through as 500.
                ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, base.message)
            }
        }
        // The non-null assertion holds because a runCatching result that is not a success always
        // holds its exception.
        val err = e.exceptionOrNull()!!
        val result = NetResultHelper.fromThrowable(NetResultHelper, err)
        val code = result.code
        return ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, result.msg)
    }

    /**
     * A null deviceId is sent as an empty deviceCode. A login only succeeds once the server
     * returns 200 and UserService also accepts the returned token.
     */
    suspend fun passwordLogin(phone: String, password: String, deviceId: String?): ApiResult<Unit> {
        val e = runCatching {
            LoginApi.api.passwordLogin(
                PasswordLoginBody(
                    account = phone,
                    password = password,
                    deviceCode = deviceId ?: "",
                )
            )
        }

        if (e.isSuccess) {
            val base = e.getOrThrow()
            // A null body is treated as a failure with code -1.
            if (base == null || base.code != 200) {
                val code = base?.code ?: -1
                return ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, base?.message)
            }
            // The login data is saved before UserService is called, so it stays saved even when
            // UserService.login fails.
            AccountPrefs.login = base.data
            val userServiceUserData = userService.login(base.data!!.token)
            return if (userServiceUserData.isSuccess) {
                // The session cache is reset only when both the server login and the UserService
                // login succeed.
                SessionChecker.resetCache()
                ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            } else {
                val code = userServiceUserData.code
                ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, userServiceUserData.msg)
            }
        }
        val err = e.exceptionOrNull()!!
        ToastUtils2.logInfo(logTag)
        // Unlike the server-reply paths, the mapped exception result is returned as it is, without
        // the success-code rewrite.
        @Suppress("UNCHECKED_CAST")
        return NetResultHelper.fromThrowable(NetResultHelper, err) as ApiResult<Unit>
    }

    /**
     * An agentId that is null or not numeric becomes channelId 1, so "abc" sends 1 and "42" sends
     * 42. A null tempToken is sent as an empty inviteCode.
     */
    suspend fun phoneLogin(phone: String, region: String, countryCode: String, code: String, deviceId: String, agentId: String?, tempToken: String?): ApiResult<Unit> {
        val e = runCatching {
            LoginApi.api.doLogin(
                ComLoginBody(
                    zone = countryCode,
                    regionCode = region,
                    account = phone,
                    code = code,
                    deviceCode = deviceId,
                    inviteCode = tempToken ?: "",
                    channelId = agentId?.toLongOrNull() ?: 1,
                )
            )
        }

        if (e.isSuccess) {
            val base = e.getOrThrow()
            if (base == null || base.code != 200) {
                val resultCode = base?.code ?: -1
                return ApiResult(if (resultCode != AppContainer.getInstance().apiCaller.successCode) resultCode else Int.MIN_VALUE, null, base?.message)
            }
            AccountPrefs.login = base.data
            val userServiceUserData = userService.login(base.data!!.token)
            return if (userServiceUserData.isSuccess) {
                SessionChecker.resetCache()
                ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            } else {
                val resultCode = userServiceUserData.code
                ApiResult(if (resultCode != AppContainer.getInstance().apiCaller.successCode) resultCode else Int.MIN_VALUE, null, userServiceUserData.msg)
            }
        }
        val err = e.exceptionOrNull()!!
        ToastUtils2.logInfo(logTag)
        val result = NetResultHelper.fromThrowable(NetResultHelper, err)
        val resultCode = result.code
        @Suppress("UNCHECKED_CAST")
        return if (resultCode == -462) ApiResult(resultCode, null, result.msg) else result as ApiResult<Unit>
    }

    /**
     * With mustSend false, a successful send starts no countdown, so an immediate second call is
     * not blocked.
     */
    suspend fun sendPhoneCode(phone: String, region: String?, countryCode: String, resendIntervalSeconds: Int, mustSend: Boolean): ApiResult<Unit> {
        // 验证时候只限 resendIntervalSeconds 秒后才能再次发送
        if (countdownState.value > 0) {
            return ApiResult.fail()
        }

        val e = runCatching {
            LoginApi.api.sendSmsCode(
                SendCodeBody(
                    zone = countryCode,
                    regionCode = region,
                    account = phone,
                )
            )
        }

        if (e.isSuccess) {
            val base = e.getOrThrow()
            return if (base.code == 200) {
                if (mustSend) {
                    // count down once per second until the code may be resent
                    this.viewModelScope.launch {
                        // The interval is clamped to 30..300 seconds: 10 becomes 30, 600 becomes
                        // 300, and 60 stays 60.
                        countdownState.value = resendIntervalSeconds.coerceAtLeast(30).coerceAtMost(300)
                        // repeat works as an open loop that ends when the counter reaches 0, so a
                        // value of 60 ticks 60 times, about a minute. The coroutine belongs to
                        // viewModelScope and stops when the ViewModel is cleared.
                        repeat(Int.MAX_VALUE) {
                            delay(1000)
                            countdownState.value = countdownState.value - 1
                            if (countdownState.value == 0) {
                                return@launch
                            }
                        }
                    }
                }
                ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            } else {
                val code = base.code
                ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, base.message)
            }
        }
        val err = e.exceptionOrNull()!!
        val result = NetResultHelper.fromThrowable(NetResultHelper, err)
        val code = result.code
        return ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, result.msg)
    }

    suspend fun getLoginMethods(countryCode: Int): ApiResult<List<LoginMethod>> {
        // The countryCode argument is sent as the deviceType query value.
        val e = runCatching { LoginApi.api.getLoginMethods(deviceType = countryCode) }

        if (e.isSuccess) {
            val base = e.getOrThrow()
            return if (base.code == 200) {
                ApiResult(AppContainer.getInstance().apiCaller.successCode, base.data, null)
            } else {
                val code = base.code
                ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, base.message)
            }
        }
        val err = e.exceptionOrNull()!!
        val result = NetResultHelper.fromThrowable(NetResultHelper, err)
        val code = result.code
        return ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, result.msg)
    }

    /**
     * Takes a different response shape from the other methods: it uses isSuccess() and msg instead
     * of comparing code to 200 and reading message.
     */
    suspend fun cancelLogoff(phone: String): ApiResult<Unit> {
        val e = runCatching { LoginApi.api.cancelLogoff(phoneNumber = phone) }

        if (e.isSuccess) {
            val base = e.getOrThrow()
            // A reply that is successful but whose data is false or null still fails. Its code may
            // then equal the success code, in which case it is rewritten to Int.MIN_VALUE.
            return if (base.isSuccess() && base.data == true) {
                ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            } else {
                val code = base.code
                ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, base.msg)
            }
        }
        val err = e.exceptionOrNull()!!
        val result = NetResultHelper.fromThrowable(NetResultHelper, err)
        val code = result.code
        return ApiResult(if (code != AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, result.msg)
    }

}
