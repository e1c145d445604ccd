/*
 * Loads the server's login contract in two independent steps: the enabled login methods, which set
 * the fragment's method flags and the tabs' enabled state, and the verification options, which set
 * the code length and resend interval. A failed response in either step leaves that step's values
 * unchanged.
 */
package com.fenlator.mvc.account.login.waqu

import android.text.InputFilter

internal suspend fun WaquLoginFragment.loadLoginContract() {
    phoneLoginViewModel.getLoginMethods(0)
        .takeIf { it.isSuccess }
        ?.data
        ?.let { methods ->
            val enabledMethods = methods
                .filter { it.enabled }
                .map { it.methodCode }
                .toSet()

            // An empty set is treated as no data, so the flags keep their old values instead of
            // all turning false.
            if (enabledMethods.isNotEmpty()) {
                loginEnabled = enabledMethods.contains("phone_code")
            
                getCodeEnabled = enabledMethods.contains(
                    "email_code"
                )
                resetEnabled = enabledMethods.contains("password")

                binding.loginTab.getTabAt(0)?.view?.isEnabled =
                    loginEnabled || getCodeEnabled
                binding.loginTab.getTabAt(1)?.view?.isEnabled = resetEnabled
                // If the password tab is current but password login is now disabled, selection
                // moves back to the code tab.
                if (rememberEnabled && resetEnabled.not()) {
                    binding.loginTab.getTabAt(0)?.select()
                }
            }
        }

    phoneLoginViewModel.getVerificationOptions()
        .takeIf { it.isSuccess }
        ?.data
        ?.let { config ->
            codeLength = config.codeLength.coerceIn(4, 8)
            countdownSeconds = config.resendIntervalSeconds.coerceIn(30, 300)
            // The input limit follows the clamped length, not the raw server value.
            binding.loginCode.filters = arrayOf(
                InputFilter.LengthFilter(codeLength)
            )
        }
}
