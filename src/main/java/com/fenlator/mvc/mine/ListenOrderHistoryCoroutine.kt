/*
 * Requests one page of bought history by sending all five parameters as strings in a single map to
 * queryBoughtHistory.
 */
package com.fenlator.mvc.mine

import app.network.auth.NetworkModule

class ListenOrderHistoryCoroutine(
    private val businessType: Int,
    private val tradeState: Int,
    private val orderType: Int,
    private val pageNum: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke() = NetworkModule.getApiService().queryBoughtHistory(
        hashMap = HashMap<String, String>().apply {
            put("businessType", businessType.toString())
            put("tradeState", tradeState.toString())
            put("orderType", orderType.toString())
            put("pageNum", pageNum.toString())
            put("pageSize", pageSize.toString())
        }
    )
}
