/*
 * Updates the recovery sheet's countdown right away and then once per second, until
 * updateCountdown returns false or the scope is cancelled.
 */
package com.fenlator.customer.service.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.pollRecovery(
    deadline: Long,
    sheet: CustomerServiceRecoveryBottomSheet,
    recovery: CustomerServiceRecoveryUiState
) {
    while (isActive && sheet.updateCountdown(deadline, recovery)) {
        delay(1_000)
    }
}
