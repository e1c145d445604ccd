/*
 * Logs out locally first. If an authorization token is present, it then tells the server in the
 * background, so a slow or failed remote call never delays or undoes the local logout.
 */
package com.fenlator.mvc.account.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BestEffortLogoutCoordinator(
    private val scope: CoroutineScope,
    private val logoutRequest: suspend () -> Unit,
    private val clearLocalState: () -> Unit,
    private val logoutApi: suspend (String) -> Unit,
    private val onError: (Throwable) -> Unit
) {
    suspend fun logout(authorization: String?) {
        // Null, empty or whitespace-only tokens become null; for example "  " skips the remote
        // call.
        val normalizedAuthorization = authorization?.trim()?.takeIf { it.isNotEmpty() }
        logoutRequest()
        clearLocalState()
        if (normalizedAuthorization == null) return
        // The remote call runs in the background; failures are only reported.
        scope.launch {
            runCatching { logoutApi(normalizedAuthorization) }
                .onFailure(onError)
        }
    }
}
