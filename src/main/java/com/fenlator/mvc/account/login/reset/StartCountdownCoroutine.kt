package com.fenlator.mvc.account.login.reset

import kotlinx.coroutines.delay

private suspend fun ResetPasswordViewModel.startCountdown(resendIntervalSeconds: Int) {
    // Clamped to 30–300 seconds; e.g. 10 becomes 30 and 600 becomes 300.
    mutableCountdown.value = resendIntervalSeconds.coerceIn(30, 300)
    // Tick once per second, always reading back the current flow value
    while (mutableCountdown.value > 0) {
        delay(1000L)
        mutableCountdown.value = mutableCountdown.value - 1
    }
}
