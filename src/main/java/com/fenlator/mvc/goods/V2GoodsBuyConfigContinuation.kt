/*
 * A suspend block that fetches the buy configuration named by configKey and passes the key
 * unchanged on every invoke.
 */
package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import app.coupon.GoodsBuyConfig

import network.apiService

class V2GoodsBuyConfigContinuation(private val configKey: String, completion: Continuation<*>?) : suspend () -> ApiResponse<GoodsBuyConfig> {
    override suspend fun invoke() = apiService.getGoodsBuyConfig(configKey)
}
