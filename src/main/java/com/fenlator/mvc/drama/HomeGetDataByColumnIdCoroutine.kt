package com.fenlator.mvc.drama

import app.network.auth.NetworkModule

// 首页栏目 items
suspend fun homeGetDataByColumnIdCoroutine(
    columnType: Int,
    pageNum: Int,
    pageSize: Int,
    columnId: Long
) =
    NetworkModule.getApiService()
        .queryDataByColumnId(hashMapOf("columnType" to columnType.toString(),
            "columnId" to columnId.toString(),
            "pageNum" to pageNum.toString(),
            "pageSize" to pageSize.toString()))
