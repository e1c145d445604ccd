/*
 * Puts the account, new password and code into a string map and returns the result of passing it
 * to NetworkModule's resetPassword.
 */
package com.fenlator.mvc.account

import app.network.auth.NetworkModule

/**
 * 重置密码（协程版本）
 */
suspend fun resetPasswordCoroutine(
    account: String,
    password: String,
    code: String,
) = HashMap<String, String>().apply {
    put("account", account)
    put("password", password)
    put("code", code)
}.let { NetworkModule.getApiService().resetPassword(it) }
