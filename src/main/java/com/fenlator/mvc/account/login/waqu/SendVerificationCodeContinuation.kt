/*
 * Requests a login code for the account with country code 86 and the fragment's current resend
 * interval, then toasts an email or SMS confirmation, or the failure text.
 */
package com.fenlator.mvc.account.login.waqu

import com.fenlator.ext.ToastUtils2
import com.fenlator.R

internal suspend fun WaquLoginFragment.sendVerificationCode(account: String) {
    val result = phoneLoginViewModel.sendPhoneCode(
        account,
        null,
        "86",
        countdownSeconds,
        false
    )
    val message = when {
        result.isSuccess() -> {
            getString(
                if (account.contains('@')) {
                    R.string.login_email_sent
                } else {
                    R.string.login_sms_sent
                }
            )
        }
        (result.message ?: "").isBlank() -> getString(R.string.login_code_send_failed)
        else -> result.message ?: ""
    }
    ToastUtils2.showToast(message)
}
