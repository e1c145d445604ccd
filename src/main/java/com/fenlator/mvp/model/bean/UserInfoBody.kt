package com.fenlator.mvp.model.bean

import com.squareup.moshi.Json

// 用户信息响应
data class UserInfoBody(
    @Json(name = "coinCount")
    val coinCount: Int,
    @Json(name = "identity")
    val rank: Int,
    @Json(name = "id")
    val userId: String,
    @Json(name = "userName")
    val userName: String,
    @Json(name = "avatar")
    val avatar: String
)
