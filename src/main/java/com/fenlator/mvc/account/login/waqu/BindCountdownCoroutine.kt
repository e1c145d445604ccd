/*
 * Keeps the get-code button in step with the view model's countdown, collecting only while the
 * activity is at least started.
 */
package com.fenlator.mvc.account.login.waqu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R

private suspend fun WaquV2ResetPasswordActivity.bindCountdown() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        resetPasswordViewModel.countdown.collect { seconds ->
            binding.resetGet.isEnabled = seconds <= 0
            binding.resetGet.text =
                if (seconds <= 0) getString(R.string.login_wqmh2__get_code) else getString(
                    R.string.login_wqmh2_forget_code_countdown,
                    seconds,
                )
        }
    }
}
