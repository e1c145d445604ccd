/*
 * A suspend block that requests detail info for one business, with businessType and businessId
 * sent as strings, so type 3 and id 1001 become "3" and "1001".
 */
package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import com.fenlator.mvc.home.bean.HomeInfoBean

import network.apiService
import java.util.HashMap

class V2DetailInfoContinuation(private val businessType: Int, private val businessId: Long, completion: Continuation<*>?) :
    suspend () -> ApiResponse<HomeInfoBean> {
    override suspend fun invoke() = apiService.getDetailInfo(HashMap<String, String>().apply {
        put("businessType", businessType.toString())
        put("businessId", businessId.toString())
    })
}
