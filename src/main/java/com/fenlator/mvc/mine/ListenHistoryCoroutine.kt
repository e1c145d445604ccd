/*
 * Requests one page of the member's listen data, passing the business type to queryMyListenData as
 * a string.
 */
package com.fenlator.mvc.mine

import app.network.auth.NetworkModule

class ListenHistoryCoroutine(
    private val businessType: Int,
    private val pageNum: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke() = NetworkModule.getApiService().queryMyListenData(
        businessType = businessType.toString(),
        pageNum = pageNum,
        pageSize = pageSize,
    )
}
