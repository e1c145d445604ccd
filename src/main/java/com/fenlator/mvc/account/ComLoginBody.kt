/*
 * Request body for LoginApi.doLogin, with each field written under its annotated JSON name;
 * LoginApi's plain Gson() leaves the nullable regionCode and deviceCode out when they are null.
 */
package com.fenlator.mvc.account

import com.google.gson.annotations.SerializedName as JsonFieldName

data class ComLoginBody(
    @field:JsonFieldName("zone") val zone: String,
    @field:JsonFieldName("regionCode") val regionCode: String?,
    @field:JsonFieldName("account") val account: String,
    @field:JsonFieldName("code") val code: String,
    @field:JsonFieldName("deviceCode") val deviceCode: String?,
    @field:JsonFieldName("inviteCode") val inviteCode: String,
    @field:JsonFieldName("channelId") val channelId: Long
)
