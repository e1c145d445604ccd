package com.fenlator.mvc.account

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 发送验证码请求体
 */
data class SendCodeBody(
    @field:JsonFieldName("zone") val zone: String = "86",
    @field:JsonFieldName("regionCode") val regionCode: String? = null,
    @field:JsonFieldName("account") val account: String,
    @field:JsonFieldName("smsType") val smsType: String = "LOGIN"
)
