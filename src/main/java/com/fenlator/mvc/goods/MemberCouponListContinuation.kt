/*
 * A suspend block that fetches one page of coupons filtered by state. productId is always sent as
 * an empty value, and each number is sent as its decimal string, so pageNum 1 becomes "1".
 */
package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import app.coupon.CouponList

import network.apiService
import java.util.HashMap

class MemberCouponListContinuation(
    private val state: Int, private val pageNum: Int, private val pageSize: Int, completion: Continuation<*>?,
) : suspend () -> ApiResponse<CouponList> {
    override suspend fun invoke() = apiService.getMemberCouponList(
    HashMap<String, String>().apply {
        put("productId", "")
        put("state", state.toString())
        put("pageNum", pageNum.toString())
        put("pageSize", pageSize.toString())
    })
}
