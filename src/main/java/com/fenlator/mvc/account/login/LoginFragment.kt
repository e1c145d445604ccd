package com.fenlator.mvc.account.login

import com.fenlator.mvc.account.login.waqu.WaquLoginFragment

/** The account login page (phone number and code or password). */
typealias LoginFragment = WaquLoginFragment
