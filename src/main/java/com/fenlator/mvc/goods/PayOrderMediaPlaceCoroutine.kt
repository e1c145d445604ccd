package com.fenlator.mvc.goods

import app.coupon.PlaceOrderBody
import app.network.auth.NetworkModule

suspend fun PayOrderMediaPlaceCoroutine(chapterId: Long, orderType: Int, businessId: Long) =
    NetworkModule.apiService.placeOrder(
        PlaceOrderBody(
            businessId = businessId,
            chapterId = if (orderType == 0) null else chapterId,
            businessType = orderType,
            pullUpType = "IMMEDIATE_ACCESS",
            null,
        )
    )
