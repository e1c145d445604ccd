/*
 * Checks the stored login, fetches the member profile, saves it to state, prefs and cache, and
 * reports the outcome on the main thread.
 */
package com.fenlator.mvc.account.service

import app.network.auth.TokenOutInterceptor
import com.fenlator.common.manager.SessionChecker
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import login.MemberData

/**
 * 从后台刷新用户资料。
 *
 * 逻辑：
 * - 会话刷新失败且本地登录信息无效时，立即全局登出。
 * - 资料请求的鉴权错误应全局登出。
 * - 成功后持久化 profile 并更新状态。
 * - 结束时在主线程回调结果。
 */
internal suspend fun UserServiceImpl.refreshProfile(onComplete: ((Boolean) -> Unit)?) {
    var isSuccess = false
    try {
        val shouldForceLogout = SessionChecker.refreshSession()
        // The stored login is checked only when refreshSession returns false.
        if (!shouldForceLogout) {
            val latestHostLogin = AccountPrefs.login
            if (!isTokenValid(latestHostLogin)) {
                handleGlobalAuthInvalid()
                // This return still passes through finally, so onComplete receives false.
                return
            }
        }
        val api = LoginApi.api

        val response = api.getMemberInfo()

        // Failed responses go to the interceptor's error handling before the auth-code check
        // below.
        if (!response.isSuccess()) TokenOutInterceptor().handleErrorStatus(response.code, response.msg)
        if (response.isSuccess()) {
            val validMemberData = response.data
            userInfoState.value = validMemberData
            AccountPrefs.profile = validMemberData
            cacheUserInfo(validMemberData)
            loggingOutState.value = true
            // The result is true only with non-null data and a stored login that is still valid.
            isSuccess =
                validMemberData != null && isTokenValid(AccountPrefs.login)
            return
        }

        if (response.code in UserServiceImpl.authErrorCodes) {
            handleGlobalAuthInvalid()
        }
    } catch (e: Exception) {
        // 静默失败
    } finally {
        // This also runs after the early returns and after caught exceptions.
        withContext(Dispatchers.Main) { onComplete?.invoke(isSuccess) }
    }
}
