package com.fenlator.mvc.goods.v3

import Ya.a_2
import Ya.o_2
import com.google.gson.Gson
import config.ApiConfig
import app.coupon.CouponInfo
import retrofit2.Retrofit
import top.lanrolia.common.net.ApiResponse

interface IssuedCouponApi {

    @o_2("/v3/member/coupon/issued")
    suspend fun fetchIssuedCoupons(
        @a_2 body: IssuedCouponV3Body,
    ): ApiResponse<List<CouponInfo>>

    companion object {
        // Built on first access and reused afterwards; lazy initialisation is synchronized by
        // default.
        val service by lazy {
            Retrofit
                .Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .addConverterFactory(db.a_2(Gson()))
                .build()
                .create(IssuedCouponApi::class.java)
        }
    }
}
