/*
 * Clears stored login preferences, the app log and network cookies off the main thread.
 */
package com.fenlator.mvc.account.service

import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.net.NetClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

/**
 * 清除登录相关状态。
 *
 * 逻辑：
 * - 清空登录偏好。
 * - 会话清理失败时静默忽略，不影响后续流程。
 * - 清理网络客户端数据。
 */
internal suspend fun UserServiceImpl.clearLoginState() = withContext(Dispatchers.IO) {
    // apply() clears the in-memory values at once and writes to disk asynchronously.
    AccountPrefs.store.prefs.edit().clear().apply()
    runCatching { AppLog.clear() }
    NetClient.instance.clearCookies()
}
