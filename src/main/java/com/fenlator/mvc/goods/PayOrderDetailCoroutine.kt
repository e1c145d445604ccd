/*
 * Wraps the goods-order detail query for one order id as a parameterless suspend function and
 * returns the service's response unchanged.
 */
package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import app.order2.PayOrderDetailBean

import app.network.auth.NetworkModule

class PayOrderDetailCoroutine(private val orderId: Long, completion: Continuation<*>?) :
    suspend () -> ApiResponse<PayOrderDetailBean> {
    override suspend fun invoke() = NetworkModule.getApiService().queryGoodsOrderInfo(orderId)
}
