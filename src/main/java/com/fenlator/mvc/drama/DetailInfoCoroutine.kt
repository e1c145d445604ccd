package com.fenlator.mvc.drama

import app.network.auth.NetworkModule

// 获取内容详情
suspend fun detailInfoCoroutine(
    businessType: Int,
    businessId: Long
) =
    NetworkModule.getApiService().queryDetail(hashMapOf(
        "businessType" to businessType.toString(),
        "businessId" to businessId.toString()))
