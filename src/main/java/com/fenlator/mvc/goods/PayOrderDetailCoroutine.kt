package com.fenlator.mvc.goods

import app.network.auth.NetworkModule

/**
 * Returns the raw API response; no status check or exception mapping happens here.
 */
suspend fun PayOrderDetailCoroutine(orderId: Long) =
    NetworkModule.apiService.getPayOrderDetail(orderId)
