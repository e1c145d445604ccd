package com.fenlator.mvc.mine.subscribe

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable, so subscribed can be absent as well as true or false.
 */
data class SubscribeStatusBean(
    @b_2("subscribed") val subscribed: Boolean? = null,

    @b_2("subscribeId") val subscribeId: Long? = null,
)
