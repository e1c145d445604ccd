/*
 * Gson envelope for a lottery call, with a status code, an optional result and an optional
 * message. The code is 0 when the JSON omits it.
 */
package com.fenlator.mvc.home.v3

import com.google.gson.annotations.SerializedName

data class HomeV3LotteryResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: HomeV3LotteryResult? = null,
    @SerializedName("msg")
    val msg: String? = null
)
