package com.fenlator.mvc.account.login.waqu

import com.fenlator.ext.ToastUtils2
import com.fenlator.R

private suspend fun WaquV2ResetPasswordActivity.sendVerificationCode(account: String) {
    val result = resetPasswordViewModel.requestCode(account, resetFlow.smsType(), countdownSeconds)
    if (result.isSuccess) {
        ToastUtils2.showToast(getString(R.string.mail_send_verification_success))
    } else {
        // A null or blank server message falls back to the generic failure text.
        val message = result.getMessage().orEmpty()
            .ifBlank { getString(R.string.mail_send_verification_failed) }
        showTipsPopup(message)
    }
}
