/*
 * Sets which reset channels are offered, the code length and the resend interval from two view
 * model calls, in that order.
 */
package com.fenlator.mvc.account.login.waqu

import android.text.InputFilter

private suspend fun WaquV2ResetPasswordActivity.loadLoginContract() {
    phoneLoginViewModel.getLoginMethods(0).takeIf { it.isSuccess }?.data?.let { methods ->
        val enabledMethods = methods.filter { it.enabled }.map { it.methodCode }.toSet()
        // An empty enabled list keeps the previous flags instead of disabling both channels.
        if (enabledMethods.isNotEmpty()) {
            phoneEnabled = "phone_code" in enabledMethods
            emailEnabled = "email_code" in enabledMethods
        }
    }
    phoneLoginViewModel.getVerificationOptions().takeIf { it.isSuccess }?.data?.let { options ->
        phoneEnabled = phoneEnabled && options.domesticPhoneEnabled
        emailEnabled = emailEnabled && options.emailEnabled
        // A codeLength of 10 becomes 8 and 2 becomes 4; this value caps the characters resetCode
        // accepts.
        passwordMinLength = options.codeLength.coerceIn(4, 8)
        countdownSeconds = options.resendIntervalSeconds.coerceIn(30, 300)
        binding.resetCode.filters =
            arrayOf(InputFilter.LengthFilter(passwordMinLength))
    }
}
