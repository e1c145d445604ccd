/*
 * Places a media order for immediate access as a parameterless suspend function and returns the
 * service's Boolean response unchanged.
 */
package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse

import app.coupon.PlaceOrderBody
import app.network.auth.NetworkModule

class PayOrderMediaPlaceCoroutine(
    private val chapterId: Long, private val orderType: Int, private val businessId: Long, completion: Continuation<*>?,
) : suspend () -> ApiResponse<Boolean> {
    /**
     * An orderType of 0 sends no chapter id, so only the business id is sent for that order; any
     * other type also sends chapterId.
     */
    override suspend fun invoke() = NetworkModule.getApiService().mediaOrderPlace(
        PlaceOrderBody(
            businessId = businessId,
            chapterId = if (orderType == 0) null else chapterId,
            orderType = orderType,
            purchasePurpose = "IMMEDIATE_ACCESS",
            null,
        )
    )
}
