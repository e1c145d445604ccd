/*
 * Suspends while fetching home ranking data: all four arguments become strings in one map, so
 * isMore is sent as "true" or "false", and the service result is returned.
 */
package com.fenlator.mvc.drama

import app.network.auth.NetworkModule

suspend fun HomeRankDataBlock(columnType: Int, isMore: Boolean, pageNum: Int, pageSize: Int) =
    HashMap<String, String>().apply {
        put("columnType", columnType.toString())
        put("isMore", isMore.toString())
        put("pageNum", pageNum.toString())
        put("pageSize", pageSize.toString())
    }.let {
        NetworkModule.getApiService().queryHomeRankingData(it)
    }
