/*
 * Places a pay order for one product and maps the service's order answer into a PayOrderPlaceBean,
 * throwing instead of returning when the call is not a success.
 */
package com.fenlator.mvc.goods

import app.order.CreateOrderBo
import com.fenlator.mvc.home.bean.PayOrderPlaceBean
import kotlin.coroutines.Continuation
import network.apiService

class PayOrderPlaceCoroutine(
    private val productId: Long, private val couponKey: Long?, private val payMethod: String, private val expectedPrice: String,
    completion: Continuation<*>?,
) : suspend () -> PayOrderPlaceBean {
    override suspend fun invoke(): PayOrderPlaceBean {
        // Ids go out as strings, and a null coupon key is sent as an empty string rather than left
        // out.
        val resp = apiService.placeOrder(
            CreateOrderBo(
                productId = productId.toString(),
                couponKey = couponKey?.toString().orEmpty(),
                payMethod = payMethod,
                expectedPrice = expectedPrice,
            )
        )
        if (!resp.isSuccess()) {
            throw IllegalStateException(resp.msg.ifEmpty { "v3 pay order failed: ${resp.code}" })
        }
        val order = resp.getResponseData()
        // The order id comes back as a string and turns into null when it does not parse as a
        // Long, e.g. "42" gives 42 but "12a" gives null.
        return PayOrderPlaceBean(
            codeUrl = order.codeUrl,
            createTimestamp = order.createTimestamp,
            orderId = order.orderId?.toLongOrNull(),
            payMethod = order.payMethod,
            payFree = order.payFree,
            pullUpType = order.pullUpType,
            timeOutConfig = order.timeOutConfig,
            price = order.price
        )
    }
}
