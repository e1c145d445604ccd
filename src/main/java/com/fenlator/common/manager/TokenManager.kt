package com.fenlator.common.manager

/**
 * Token checks for callers that hold a manager instance; the work is SessionChecker's.
 */
class TokenManager {
    suspend fun isTokenValid(): Boolean = SessionChecker.isSessionValid()

    suspend fun refreshTokenIfNeeded(): Boolean = SessionChecker.refreshSession()
}
