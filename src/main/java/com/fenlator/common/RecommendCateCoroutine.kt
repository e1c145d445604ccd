/*
 * Fetches one page of recommended category data for a business type.
 */
package com.fenlator.common

import app.network.auth.NetworkModule

suspend fun v2HomeRecommendCateData(
    businessType: Int,
    displayMode: Int? = null,
    pageNum: Int,
    pageSize: Int,
) = NetworkModule.getApiService().queryRecommendCateData(HashMap<String, String>().apply {
    put("businessType", businessType.toString())
    // The displayMode key is added only when a value is given, and is left out entirely on null.
    if (displayMode != null) {
        put("displayMode", displayMode.toString())
    }
    put("pageNum", pageNum.toString())
    put("pageSize", pageSize.toString())
})
