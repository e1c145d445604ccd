/*
 * Requests a recovery code for a conversation through the repository, flags the recovery state as
 * sending, and on success records when that method may be asked again.
 */
package com.fenlator.customer.service.v3

import android.os.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.max

internal suspend fun CustomerServiceV3ViewModel.sendRecoveryCode(state: MutableStateFlow<CustomerServiceV3UiState>,
                                 repository: CustomerServiceV3Repository, conversationNo: String, method: RecoveryMethod) {
    // Set before the request so the UI shows sending while it runs.
    state.update {
        it.copy(recovery = it.recovery.copy(sending = true))
    }
    // Retry time is elapsedRealtime plus at least one second, e.g. retryAfterSeconds 30 gives now
    // + 30,000 ms.
    runCatching { repository.sendRecoveryCode(conversationNo, method) }.onSuccess { result ->
        val retryAt = SystemClock.elapsedRealtime() +
            max(result.retryAfterSeconds, 1) * 1_000L
        state.update {
            it.copy(recovery = it.recovery.copy(
                sending = false,
                retryAtByMethod = it.recovery.retryAtByMethod + (method to retryAt)
            ))
        }
    }.onFailure {
        reportRecoveryError(it)
    }
}
