/*
 * Builds the product coupon query with productId and state as strings and returns the call's
 * response.
 */
package com.fenlator.mvc.goods

import network.apiService
import java.util.HashMap

internal suspend fun couponAvailableList(state: Int, productId: Long
) = apiService.getGoodsCouponAvailableList(HashMap<String, String>().apply {
        put("productId", productId.toString())
        put("state", state.toString())
    })
