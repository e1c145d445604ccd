/*
 * Fetches enabled login methods and verification options, builds the fragment's
 * LoginMethodUiConfig, code length and resend interval, repairs the selected country if it is not
 * offered, then redraws the login UI. A failed request switches to fixed defaults instead of
 * aborting.
 */
package com.fenlator.mvc.account.login.phone

import android.text.InputFilter
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment.LoginMethodUiConfig
import login.CountryCodeItem
import login.VerificationOptionsData as CountryOptions

internal suspend fun LoadLoginMethodsCoroutine(fragment: PhoneLoginFragment) {
    val methodsResult = fragment.viewModel.getLoginMethods(0)
    val userInfoResult = fragment.viewModel.getVerificationOptions()
    fragment.uiConfig = if (methodsResult.isSuccess) {
        // Success is taken to mean data is non-null; disabled methods are dropped before codes are
        // collected, so a disabled method counts as off.
        val methods = methodsResult.data!!.filter { it.enabled }
        val enabledMethodCodes = methods.map { it.methodCode }.toSet()
        val phoneMethod = methods.find { it.methodCode == "phone_code" }
        LoginMethodUiConfig(
            fusionOneClickEnabled = "fusion_one_click" in enabledMethodCodes,
            phoneEnabled = "phone_code" in enabledMethodCodes,
            phoneDomesticEnabled = phoneMethod?.phoneDomesticEnabled ?: true,
            phoneInternationalEnabled = phoneMethod?.phoneInternationalEnabled ?: false,
            emailEnabled = "email_code" in enabledMethodCodes,
            passwordEnabled = "password" in enabledMethodCodes,
            wechatEnabled = "wechat" in enabledMethodCodes,
            qqEnabled = "qq" in enabledMethodCodes,
            weiboEnabled = "weibo" in enabledMethodCodes,
            appleEnabled = "apple" in enabledMethodCodes,
        )
    } else {
        // When the method list fails, phone, email and password login stay on while one-click and
        // every social login are off.
        LoginMethodUiConfig(
            fusionOneClickEnabled = false,
            phoneEnabled = true,
            phoneDomesticEnabled = true,
            phoneInternationalEnabled = false,
            emailEnabled = true,
            passwordEnabled = true,
            wechatEnabled = false,
            qqEnabled = false,
            weiboEnabled = false,
            appleEnabled = false,
        )
    }

    fragment.countryOptions = if (userInfoResult.isSuccess) {
        userInfoResult.data!!
    } else {
        CountryOptions(codeLength = fragment.defaultCodeLength)
    }
    val options = fragment.countryOptions
    // Only 4 or 6 digits are accepted; a server value of 5 falls back to defaultCodeLength.
    fragment.codeLength = when (options.codeLength) {
        4, 6 -> options.codeLength
        else -> fragment.defaultCodeLength
    }
    // Clamped to 30..300 seconds, so 10 becomes 30 and 600 becomes 300.
    fragment.resendIntervalSeconds = options.resendIntervalSeconds.coerceIn(30, 300)

    // Fall back to the first available country when the current selection is not in the list
    val countryCodes = fragment.countryCodeList()
    // An entry with a blank countryIso is matched by its dialingCode, so blank ISO with code 44
    // matches a stored countryIso of 44.
    if (countryCodes.none { it.countryIso.ifBlank { it.dialingCode } == fragment.countryIso }) {
        // An empty list falls back to a built-in CN/86 item.
        val fallback = countryCodes.firstOrNull()
            ?: CountryCodeItem(countryIso = "CN", dialingCode = "86")
        fragment.countryIso = fallback.countryIso.ifBlank { fallback.dialingCode }
        fragment.dialingCode = fallback.dialingCode
    }
    fragment.binding.codeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(fragment.codeLength))
    fragment.applyLoginMethods()
    fragment.switchLoginMode(false)
    fragment.refreshOneClickEntry()
}
