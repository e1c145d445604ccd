package com.fenlator.mvc.goods

import network.apiService
import java.util.HashMap

/**
 * Both ids are sent as decimal strings in a String-to-String map.
 */
internal suspend fun v2DetailInfo(businessType: Int, businessId: Long) = apiService.getDetailInfo(HashMap<String, String>().apply {
        put("businessType", businessType.toString())
        put("businessId", businessId.toString())
    })
