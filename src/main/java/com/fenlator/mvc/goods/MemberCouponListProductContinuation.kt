/*
 * Runs the same paged coupon query as the unfiltered block but with a caller-given productId.
 * Because the id is nullable, toString turns null into the text "null", while 42 becomes "42".
 */
package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import app.coupon.CouponList

import network.apiService
import java.util.HashMap

class MemberCouponListProductContinuation(
    private val productId: Long?, private val state: Int, private val pageNum: Int, private val pageSize: Int, completion: Continuation<*>?,
) : suspend () -> ApiResponse<CouponList> {
    override suspend fun invoke() = apiService.getMemberCouponList(
    HashMap<String, String>().apply {
        put("productId", productId.toString())
        put("state", state.toString())
        put("pageNum", pageNum.toString())
        put("pageSize", pageSize.toString())
    })
}
