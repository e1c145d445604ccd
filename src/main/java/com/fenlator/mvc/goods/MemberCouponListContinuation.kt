package com.fenlator.mvc.goods

import network.apiService
import java.util.HashMap

internal suspend fun memberCouponList(state: Int, pageNum: Int, pageSize: Int) = apiService.getMemberCouponList(
    HashMap<String, String>().apply {
        // The productId key is always present but empty, unlike memberCouponListProduct.
        put("productId", "")
        put("state", state.toString())
        put("pageNum", pageNum.toString())
        put("pageSize", pageSize.toString())
    })
