package com.fenlator.mvc.goods

import network.apiService
import java.util.HashMap

internal suspend fun memberCouponListProduct(productId: Long?, state: Int, pageNum: Int, pageSize: Int) =
    apiService.getMemberCouponList(
    HashMap<String, String>().apply {
        // A null productId is sent as the text "null", because toString on a null Long? yields
        // that.
        put("productId", productId.toString())
        put("state", state.toString())
        put("pageNum", pageNum.toString())
        put("pageSize", pageSize.toString())
    })
