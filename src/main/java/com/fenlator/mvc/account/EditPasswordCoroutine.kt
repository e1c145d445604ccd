/*
 * Puts the phone number, new password and code into a string map and returns the result of passing
 * it to NetworkModule's API service.
 */
package com.fenlator.mvc.account

import app.network.auth.NetworkModule

/**
 * 编辑密码（协程版本）
 */
suspend fun editPasswordCoroutine(
    phonenumber: String,
    password: String,
    code: String,
) = HashMap<String, String>().apply {
    put("phonenumber", phonenumber)
    put("password", password)
    put("code", code)
}.let { NetworkModule.getApiService().editPassword(it) }
