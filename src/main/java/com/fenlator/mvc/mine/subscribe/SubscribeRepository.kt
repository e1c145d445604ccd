package com.fenlator.mvc.mine.subscribe

import config.ApiConfig
import gsonconverter.GsonConverterFactory
import network.RetrofitSetup
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import top.lanrolia.common.net.ApiResponse

/** Subscriptions of dramas, novels and comics (L5): toggle, status and the paged list. */
interface SubscribeApi {
    /** Toggles the subscription of one business item; the answer is the new state. */
    @POST("/v3/subscribe/save")
    suspend fun save(@Body body: SubscribeSaveBody): ApiResponse<SubscribeStatusBean>

    @GET("/v3/subscribe/status")
    suspend fun getSubscribeStatus(
        @Query("businessType") businessType: Int,
        @Query("businessId") businessId: Long
    ): ApiResponse<SubscribeStatusBean>

    @GET("/v3/subscribe/list")
    suspend fun getSubscribeList(
        @Query("businessType") businessType: Int?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<SubscribePageBean>
}

class SubscribeRepository private constructor(private val api: SubscribeApi) {

    suspend fun save(body: SubscribeSaveBody): ApiResponse<SubscribeStatusBean> = api.save(body)

    suspend fun getSubscribeStatus(businessType: Int, businessId: Long): ApiResponse<SubscribeStatusBean> =
        api.getSubscribeStatus(businessType, businessId)

    suspend fun getSubscribeList(businessType: Int?, pageNum: Int, pageSize: Int): ApiResponse<SubscribePageBean> =
        api.getSubscribeList(businessType, pageNum, pageSize)

    companion object {
        // Built once, on first use; the base URL is the stored API domain at that moment.
        private val instance by lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(ApiConfig.baseUrl, builder)
            SubscribeRepository(builder.addConverterFactory(GsonConverterFactory.create(gson)).build().create(SubscribeApi::class.java))
        }

        @JvmStatic
        fun get(): SubscribeRepository = instance
    }
}
