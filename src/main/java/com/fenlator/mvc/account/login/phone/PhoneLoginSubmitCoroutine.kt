/*
 * Runs a password login for the given account with the device code, closing the loading state
 * whether or not the call throws, then either toasts success, sets RESULT_OK and finishes, or
 * toasts the server message.
 */
package com.fenlator.mvc.account.login.phone

import android.app.Activity
import com.fenlator.R
import system.SystemUtil
import com.fenlator.ext.ToastUtils2

internal suspend fun PhoneLoginSubmitCoroutine(fragment: PhoneLoginFragment, account: String, password: String) {
    fragment.setLoading(false)
    val deviceCode = SystemUtil.getDeviceCode(fragment.requireActivity())
    val result = try {
        fragment.viewModel.passwordLogin(phone = account, password = password, deviceId = deviceCode)
    } finally {
        fragment.dismissLoading()
    }
    if (result.isSuccess) {
        ToastUtils2.showToast(fragment.getString(R.string.login_success))
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        fragment.finish()
    } else {
        val message = result.message.orEmpty()
        // An empty or null message falls back to login_error_retry.
        ToastUtils2.showToast(message.ifEmpty { fragment.getString(R.string.login_error_retry) })
    }
}
