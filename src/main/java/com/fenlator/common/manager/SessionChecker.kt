/*
 * Decides whether the stored login is usable: refreshSession extends the token when under a day
 * remains, then validateToken confirms it with the server at most once per five minutes.
 * sessionValid and lastCheckMillis form a cache shared by both methods and resetCache, and
 * refreshMutex lets only one refresh run at a time.
 */
package com.fenlator.common.manager

import android.os.SystemClock
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timesync.ServerTime

object SessionChecker {

    /**
     * Held around the refresh request and the write of the new login, so refreshing reports a
     * refresh in progress.
     */
    private val refreshMutex = Mutex()

    /** True while a refresh replaces the stored token (until the new one is stored). */
    val refreshing: Boolean get() = refreshMutex.isLocked
    internal var lastCheckMillis = 0L
    internal var sessionValid = true

    private const val CHECK_INTERVAL_MS = 5 * 60 * 1000L

    fun resetCache() {
        sessionValid = true
        // Starting the window now makes isSessionValid return true without a request for the next
        // five minutes.
        lastCheckMillis = System.currentTimeMillis()
    }

    /**
     * 会话校验（带缓存）：
     * 1. 尝试刷新 token，刷新返回 false → 按原登录信息是否未过期返回
     * 2. 刷新成功（或仅需延期）→ 每 5 分钟调 validateToken 校验一次，未过期则缓存结果不重复请求
     * 3. 网络异常 → 沿用上次缓存结果，不强制退出
     */
    suspend fun isSessionValid(): Boolean {
        val login = AccountPrefs.login ?: return false

        val refreshOk = refreshSession()
        if (!refreshOk) {
            // expiresIn is in seconds. With 3600 left the old login still counts as valid; with 0
            // or less it does not.
            val remaining = login.expiresIn - System.currentTimeMillis() / 1000
            return remaining > 0
        }

        val now = System.currentTimeMillis()
        // 距离上次校验不足 5 分钟，直接返回缓存，不请求
        if (now - lastCheckMillis < CHECK_INTERVAL_MS) {
            return sessionValid
        }

        return try {
            val resp = LoginApi.api.validateToken(
                ServerTime.serverTimeMillis.let {
                    // Estimates server time from the device clock. For example, server time
                    // 1,000,000 ms synced at elapsed 5,000 ms, read at elapsed 8,000 ms, gives
                    // 1,003,000. Without a sync, the device clock is sent.
                    if (it > 0L) SystemClock.elapsedRealtime() - ServerTime.syncElapsedRealtime + it
                    else System.currentTimeMillis()
                }
            )
            sessionValid = resp.isSuccess() && resp.data == true
            // Only a completed response moves the window. After an exception the timestamp stays,
            // so the next call asks the server again.
            lastCheckMillis = now
            sessionValid
        } catch (_: Exception) {
            // 网络异常沿用上次缓存，不强制退出
            sessionValid
        }
    }

    /**
     * 刷新 session：在 token 过期前 24 小时内调 refreshToken 延期。
     * token 已过期或 refreshToken 为空返回 false。
     */
    suspend fun refreshSession(): Boolean {
        val login = AccountPrefs.login ?: return false
        val nowSec = System.currentTimeMillis() / 1000
        val remaining = login.expiresIn - nowSec

        if (remaining > 86400) return true
        if (remaining <= 0 || login.refreshToken.isBlank()) return false

        return refreshMutex.withLock {
            // Re-read under the lock, because a coroutine that waited here may find the login
            // already replaced by the refresh it waited on.
            val current = AccountPrefs.login ?: return@withLock false
            val currentRemaining = current.expiresIn - System.currentTimeMillis() / 1000
            if (currentRemaining > 86400) return@withLock true
            if (currentRemaining <= 0 || current.refreshToken.isBlank()) return@withLock false

            val resp = runCatching {
                LoginApi.api.refreshToken(
                    current.refreshToken,
                    ServerTime.serverTimeMillis.let {
                        if (it > 0L) SystemClock.elapsedRealtime() - ServerTime.syncElapsedRealtime + it
                        else System.currentTimeMillis()
                    }
                )
            }.getOrNull()

            if (resp == null) {
                return@withLock currentRemaining > 0
            } else if (resp.code == 200 && resp.data?.token?.isNotBlank() == true) {
                AccountPrefs.login = resp.data!!
                // token 已带过来，视为本轮已校验，直接建立缓存
                sessionValid = true
                lastCheckMillis = System.currentTimeMillis()
            } else if (currentRemaining <= 0) {
                return@withLock false
            }

            // Reached after storing a new login, or after a rejected reply while the old token
            // still has time left; both count as success.
            return@withLock true
        }
    }
}
