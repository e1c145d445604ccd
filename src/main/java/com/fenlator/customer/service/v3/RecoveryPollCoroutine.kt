package com.fenlator.customer.service.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.pollRecovery(
    deadline: Long,
    sheet: CustomerServiceRecoveryBottomSheetFragment,
    recovery: CustomerServiceRecoveryUiState
) {
    // Re-runs once per second until the scope is cancelled or updateCountdown returns false.
    while (isActive && CustomerServiceRecoveryBottomSheetFragment.updateCountdown(deadline, sheet, recovery)) {
        delay(1_000)
    }
}
