/*
 * Fetches items from a caller-given endpoint, adding businessType and moreAction unless the
 * endpoint string already carries them.
 */
package com.fenlator.mvc.drama

import com.fenlator.mvc.discover.DiscoverApi

// 通用 endpoint items
suspend fun homeV3EndpointItemsCoroutine(
    endpoint: String,
    businessType: Int,
    moreAction: String,
    pageNum: Int,
    pageSize: Int
) =
    DiscoverApi.get()
        .getHomeV3EndpointItems(endpoint,
            hashMapOf<String, String>().apply {
                // A plain substring check: for "ranks?businessType=2", the 2 in the endpoint
                // stands and the argument is dropped.
                if (!endpoint.contains("businessType=")) {
                    put("businessType", businessType.toString())
                }
                if (!endpoint.contains("moreAction=")) {
                    put("moreAction", moreAction)
                }
                put("pageNum", pageNum.toString())
                put("pageSize", pageSize.toString())
            })
