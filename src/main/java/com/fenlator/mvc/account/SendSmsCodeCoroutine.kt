/*
 * Puts the zone, phone number and SMS type into a string map and returns the result of passing it
 * to NetworkModule's sendSmsCode.
 */
package com.fenlator.mvc.account

import app.network.auth.NetworkModule

/**
 * 发送短信验证码（协程版本）
 */
suspend fun sendSmsCodeCoroutine(
    zone: String,
    phonenumber: String,
    smsType: String,
) = HashMap<String, String>().apply {
    put("zone", zone)
    put("phonenumber", phonenumber)
    put("smsType", smsType)
}.let { NetworkModule.getApiService().sendSmsCode(it) }
