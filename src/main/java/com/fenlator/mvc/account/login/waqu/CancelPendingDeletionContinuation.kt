/*
 * Cancels a pending account deletion through the view model and reports the outcome in a toast.
 */
package com.fenlator.mvc.account.login.waqu

import com.fenlator.ext.ToastUtils2
import com.fenlator.R

internal suspend fun WaquLoginFragment.cancelPendingDeletion(account: String) {
    val result = phoneLoginViewModel.cancelLogoff(account)
    // A null or blank server message falls back to the generic login error string.
    val message = when {
        result.isSuccess() -> getString(R.string.login_recovery_restored)
        (result.message ?: "").isBlank() -> getString(R.string.firebase_login_error_msg)
        else -> result.message ?: ""
    }
    ToastUtils2.showToast(message)
}
