/*
 * Submits a password reset from the fragment: mismatched passwords are refused with a toast;
 * otherwise the typed code and new password go to the view model while the button is locked, and
 * the result is shown as a toast.
 */
package com.fenlator.mvc.account.login.reset

import com.fenlator.ext.ToastUtils2
import com.fenlator.R

private suspend fun ResetPasswordFragment.submitResetPassword(code: String, password: String) {
    isSubmitting = true
    updateButtonState()
    setLoading(false)
    val result =
        try {
            viewModel.resetPasswordWithCode(account, code, password)
        } catch (e: Throwable) {
            dismissLoading()
            isSubmitting = false
            updateButtonState()
            throw e
        }
    dismissLoading()
    isSubmitting = false
    updateButtonState()
    // The view may be gone after the suspended call, in which case no toast or success handling
    // runs.
    if (!isViewAlive()) return
    if (result.isSuccess) {
        ToastUtils2.showToast(getString(R.string.mail_reset_password_success))
        onResetSuccess()
    } else {
        val msg = result.message.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.error)
        ToastUtils2.showToast(msg)
    }
}

/**
 * The reset form's submit (ClickListener kind 10): a [confirmPassword] that differs from
 * [newPassword] is refused; else [newPassword] is sent with the code typed in the form, through
 * [submitResetPassword].
 */
class SubmitResetPasswordCoroutine(
    private val fragment: ResetPasswordFragment,
    private val newPassword: String,
    private val confirmPassword: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (confirmPassword != newPassword) return ToastUtils2.showToast(fragment.getString(R.string.password_different_hint))
        fragment.submitResetPassword(fragment.binding.codeInput.text.toString(), newPassword)
    }
}
