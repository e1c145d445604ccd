package com.fenlator.mvc.goods

import com.fenlator.mvc.home.bean.PayOrderPlaceBean
import payment.ApiService

suspend fun PayOrderPlaceCoroutine(
    productId: Long, couponKey: Long?, payMethod: String, expectedPrice: String
): PayOrderPlaceBean {
    val resp = ApiService.OrderRepository.api.placeOrder(
        commodityId = productId.toString(),
        couponCode  = couponKey?.toString().orEmpty(),
        channelCode = payMethod,
        expectedPrice = expectedPrice,
    )
    if (!resp.f()) {
        throw IllegalStateException(resp.d() ?: "v3 pay order failed: ${resp.a()}")
    }
    val order = resp.c()
    return PayOrderPlaceBean(
        codeUrl = order.codeUrl,
        orderStatus = order.orderStatus,
        id = order.orderId?.toLongOrNull(),
        orderType = order.payMethod,
        lastPrice = order.payFree,
        cutTimeOut = order.pullUpType,
        sTimeout = order.timeOutConfig,
        vipPrice = order.price
    )
}
