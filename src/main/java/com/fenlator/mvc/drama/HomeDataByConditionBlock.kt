/*
 * Suspends while querying data by condition: pageNum and pageSize go into a string map, and
 * albumId and businessType into a DataByConditionBean. Both are handed to queryDataByCondition,
 * whose result is returned.
 */
package com.fenlator.mvc.drama

import app.condition.DataByConditionBean
import app.network.auth.NetworkModule

suspend fun HomeDataByConditionBlock(pageNum: Int, pageSize: Int, albumId: Long, businessType: Int) =
    HashMap<String, String>().apply {
        put("pageNum", pageNum.toString())
        put("pageSize", pageSize.toString())
    }.let {
        NetworkModule.getApiService().queryDataByCondition(it,
            DataByConditionBean(
                albumId,
                businessType
            )
        )
    }
