/*
 * Retrofit interface for POST /v2/home/seek, which sends a HomeSeekBody and returns
 * ApiResponse<Boolean>. The companion builds the service on first access of api.value, with the
 * base URL applied through RetrofitSetup and a Gson converter.
 */
package com.fenlator.mvc.mine.popup.compat

import gsonconverter.GsonConverterFactory
import network.RetrofitSetup
import app.settings.AppSettings
import com.fenlator.mvc.home.bean.HomeSeekBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import top.lanrolia.common.net.ApiResponse

internal interface SeekingApi {
    @POST("/v2/home/seek")
    suspend fun seek(
        @Body body: HomeSeekBody
    ): ApiResponse<Boolean>

    companion object ApiHolder {
        private val SeekingApiFactory: () -> SeekingApi = {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(
                AppSettings.baseUrl,
                builder
            )
            val converterFactory = if (gson == null) throw NullPointerException("gson == null") else GsonConverterFactory.create(gson)

            builder.addConverterFactory(converterFactory).build().create(SeekingApi::class.java)
        }
        // The default lazy is synchronized, so concurrent first accesses build one instance.
        val api = lazy(SeekingApiFactory)
    }
}
