package com.fenlator.mvc.account.login.phone

import system.SystemUtil
import app.util.AppUtils

internal suspend fun PhoneLoginSubmitCoroutine(fragment: PhoneLoginFragment, account: String, password: String) {
    fragment.setLoading(false)
    val deviceCode = SystemUtil.getDeviceCode(fragment.requireActivity())
    // dismissLoading sits in finally so the indicator always closes, even when the login call
    // throws or is cancelled.
    val result = try {
        fragment.viewModel.loginWithPhone(account = account, password = password, imei = deviceCode)
    } finally {
        fragment.dismissLoading()
    }
    if (result.isSuccess) {
        AppUtils.showToast(fragment.getString(R.string.login_success))
        fragment.finish()
    } else {
        // A null or empty server message falls back to the generic retry text.
        val message = result.message.orEmpty()
        AppUtils.showToast(message.ifEmpty { fragment.getString(R.string.login_error_retry) })
    }
}
