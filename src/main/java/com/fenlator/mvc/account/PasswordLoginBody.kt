package com.fenlator.mvc.account

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 账号密码登录请求体
 */
data class PasswordLoginBody(
    @field:JsonFieldName("account") val account: String,
    @field:JsonFieldName("password") val password: String,
    @field:JsonFieldName("deviceCode") val deviceCode: String
)
