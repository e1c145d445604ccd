package com.fenlator.mvc.drama

import com.fenlator.mvc.discover.DiscoverApi

// 首页 v3 栏目 items
suspend fun homeV3ColumnItemsCoroutine(
    businessType: Int,
    moreAction: String,
    pageNum: Int,
    pageSize: Int,
    columnId: Long
) =
    DiscoverApi.get()
        .getHomeV3ColumnItems(columnId,
            hashMapOf("businessType" to businessType.toString(),
                "moreAction" to moreAction,
                "pageNum" to pageNum.toString(),
                "pageSize" to pageSize.toString()))
