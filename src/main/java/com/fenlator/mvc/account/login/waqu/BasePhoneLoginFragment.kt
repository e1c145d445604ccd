package com.fenlator.mvc.account.login.waqu

import com.fenlator.common.BaseFragment2

/**
 * Base of the alternate login page (WaquLoginFragment): the tab positions of its login modes and
 * whether a code request first passes the slide captcha.
 */
abstract class BasePhoneLoginFragment : BaseFragment2() {

    open fun needsSlideCaptcha(): Boolean = true

    companion object {
        const val LOGIN_TAB_CODE = 0
        const val LOGIN_TAB_PASSWORD = 1
        const val LOGIN_TAB_ACCOUNT = 2
    }
}
