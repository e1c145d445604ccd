/*
 * Carries the coupon details that a coupon-receive reply holds in its data field. Every property
 * is nullable and defaults to null, so readers must check each one, couponId and both prices
 * included, before using it.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3CouponReceiveResult(
    @field:JsonFieldName("couponId") val couponId: Long? = null,
    @field:JsonFieldName("couponName") val couponName: String? = null,
    @field:JsonFieldName("couponDesc") val couponDesc: String? = null,
    @field:JsonFieldName("price") val price: Double? = null,
    @field:JsonFieldName("couldPrice") val couldPrice: Double? = null,
    @field:JsonFieldName("validDayNum") val validDayNum: Int? = null,
    @field:JsonFieldName("autoSendType") val autoSendType: Int? = null,
    @field:JsonFieldName("jumpType") val jumpType: Int? = null,
)
