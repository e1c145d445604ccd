/*
 * Fetches the v3 rankings with isMore fixed to true and paging from the arguments.
 */
package com.fenlator.mvc.drama

import com.fenlator.mvc.discover.DiscoverApi

// 首页 v3 榜单
suspend fun homeV3RanksCoroutine(
    businessType: Int,
    pageNum: Int,
    pageSize: Int,
    columnId: Long
) =
    DiscoverApi.get()
        .getHomeV3Ranks(hashMapOf("businessType" to businessType.toString(),
            "isMore" to "true",
            "pageNum" to pageNum.toString(),
            "pageSize" to pageSize.toString()).apply {
            // A columnId of 0 or less leaves the parameter out.
            if (columnId > 0) {
                put("columnId", columnId.toString())
            }
        })
