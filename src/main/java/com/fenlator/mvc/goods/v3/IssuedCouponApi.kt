/*
 * Declares the POST endpoint that returns the member's issued coupons, plus one Retrofit service
 * for it that parses answers with Gson against the configured base URL.
 */
package com.fenlator.mvc.goods.v3

import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import com.google.gson.Gson
import config.ApiConfig
import network.RetrofitSetup
import app.coupon.CouponInfo
import retrofit2.Retrofit
import top.lanrolia.common.net.ApiResponse

interface IssuedCouponApi {

    @POST("/v3/member/coupon/issued")
    suspend fun fetchIssuedCoupons(
        @Body body: IssuedCouponV3Body,
    ): ApiResponse<List<CouponInfo>>

    companion object {
        // Built on first access and then reused, so every call shares this instance and its
        // client.
        val service by lazy {
            Retrofit
                .Builder()
                .baseUrl(ApiConfig.BASE_URL)
                // The shared client carries the member's session (the answer is the member's coupons).
                .client(RetrofitSetup.client)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(IssuedCouponApi::class.java)
        }
    }
}
