/*
 * Sends a verification code for the account and, on success, records the account and region on the
 * fragment, clears the code input and either switches to the code page or only refreshes the send
 * button. Failure shows the server message or a fallback and resets the countdown. Loading closes
 * in a finally block, and nothing after the request touches the view if it is no longer ready.
 */
package com.fenlator.mvc.account.login.phone

import com.fenlator.R
import android.view.View
import app.dispatch2.TaskRunnable2
import app.tasks.UiActionRunnable2
import com.fenlator.ext.ToastUtils2

internal suspend fun SendVerificationCodeCoroutine(fragment: PhoneLoginFragment, account: String, navigateToCodePage: Boolean) {
    fragment.setLoading(false)
    val result = try {
        // In email mode the country code is always 86 and region is null; region is also null for
        // dialing code 86, otherwise it is the country ISO.
        fragment.viewModel.sendPhoneCode(
            phone = account,
            countryCode = if (fragment.emailMode) "86" else fragment.dialingCode,
            region = if (fragment.emailMode || fragment.dialingCode == "86") null else fragment.countryIso,
            resendIntervalSeconds = fragment.resendIntervalSeconds,
            mustSend = true,
        )
    } finally {
        fragment.dismissLoading()
    }
    if (!fragment.isViewReady) return

    if (result.isSuccess) {
        fragment.account = account
        fragment.loginRegionCode = if (fragment.emailMode) "86" else fragment.dialingCode
        // captchaToken follows the same rule as the region sent with the request.
        fragment.captchaToken = if (fragment.emailMode || fragment.dialingCode == "86") null else fragment.countryIso
        fragment.binding.codeInput.setText("")
        ToastUtils2.showToast(fragment.getString(R.string.account_code_send_success))
        if (navigateToCodePage) {
            if (fragment.isViewReady) {
                fragment.codePageShown = true
                fragment.passwordPageShown = false
                fragment.account = account
                fragment.hideKeyboard()
                fragment.binding.accountInputLayout.visibility = View.GONE
                fragment.binding.agreementLayout.visibility = View.GONE
                fragment.binding.otherLoginLayout.visibility = View.GONE
                fragment.binding.loginButtonLayout.visibility = View.GONE
                fragment.binding.codePageLayout.visibility = View.VISIBLE
                fragment.updateCodeInputViews()
                // A non-86 phone login shows its prefix, so code 44 and account 7700 display as
                // "+44 7700"; email and 86 accounts show plainly.
                val displayAccount = if (!fragment.emailMode && fragment.loginRegionCode != "86") {
                    "+" + fragment.loginRegionCode + " " + account
                } else {
                    account
                }
                fragment.binding.codeSentHint.text = fragment.getString(R.string.account_code_sent_to, displayAccount)
                fragment.updateSendCodeButton()
                fragment.binding.codeInput.post(TaskRunnable2(10, fragment))
            }
        } else {
            fragment.updateSendCodeButton()
            fragment.binding.codeInput.post(UiActionRunnable2(7, fragment))
        }
    } else {
        val message = result.message.orEmpty()
            .ifEmpty { fragment.getString(R.string.account_code_send_failure) }
        ToastUtils2.showToast(message)
        fragment.resetCountdown()
        fragment.updateSendCodeButton()
    }
}
