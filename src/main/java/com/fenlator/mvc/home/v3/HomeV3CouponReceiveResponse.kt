/*
 * Holds a coupon-receive reply as code, msg and an optional HomeV3CouponReceiveResult under the
 * data key.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3CouponReceiveResponse(
    @field:JsonFieldName("code") val code: Int = 0,
    @field:JsonFieldName("data") val data: HomeV3CouponReceiveResult? = null,
    @field:JsonFieldName("msg") val msg: String? = null,
)
