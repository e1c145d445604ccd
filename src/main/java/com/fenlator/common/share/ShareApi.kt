/*
 * Declares the Retrofit endpoints for a business's share details and the app config. It builds a
 * single client lazily from the configured base url.
 */
package com.fenlator.common.share

import app.media2.ContactGuardData
import com.fenlator.mvc.home.bean.ShareBean
import app.dispatch2.SwitchCallback
import network.RetrofitSetup
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import app.settings.AppSettings
import top.lanrolia.common.net.ApiResponse

interface ShareApi {
    @GET("/v3/detail/share")
    suspend fun getShareDetail(
        @Query("businessType") businessType: Int,
        @Query("businessId") businessId: Long
    ): ApiResponse<ShareBean>

    @GET("/v3/config/app")
    suspend fun getAppConfig(
        @Query("siteId") siteId: Long
    ): ApiResponse<ContactGuardData>

    companion object {
        // lazy's default synchronized mode builds the client once, on the first read of api.
        private val apiLazy = lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(AppSettings.baseUrl, builder)
            // The Gson returned by configure backs the converter, so every response is parsed with
            // that setup.
            builder.addConverterFactory(GsonConverterFactory.create(gson)).build().create(ShareApi::class.java)
        }

        val api: ShareApi
            get() = apiLazy.value
    }
}
