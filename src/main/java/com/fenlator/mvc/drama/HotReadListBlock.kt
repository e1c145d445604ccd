/*
 * Suspends while fetching a hot list page: businessType, pageNum and pageSize are turned into
 * strings in the query map, timeDimension is passed unchanged, and queryHotList's result is
 * returned.
 */
package com.fenlator.mvc.drama

import app.network.auth.NetworkModule

suspend fun HotReadListBlock(businessType: Int, timeDimension: String, pageNum: Int, pageSize: Int) =
    HashMap<String, String>().apply {
        put("businessType", businessType.toString())
        put("timeDimension", timeDimension)
        put("pageNum", pageNum.toString())
        put("pageSize", pageSize.toString())
    }.let {
        NetworkModule.getApiService().queryHotList(it)
    }
