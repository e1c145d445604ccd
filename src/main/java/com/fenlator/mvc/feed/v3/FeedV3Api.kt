/*
 * Declares the Retrofit endpoints for the v3 feed and builds one shared client on first use.
 * fetchList sends the given map as GET query parameters and returns a wrapped FeedV3ListBean,
 * while postAction posts a FeedV3ActionBody as JSON and expects an empty payload. Both are suspend
 * functions, so they must be called from a coroutine.
 */
package com.fenlator.mvc.feed.v3

import com.google.gson.Gson
import config.ApiConfig
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import support.Helpers
import top.lanrolia.common.net.ApiResponse

interface FeedV3Api {

    @retrofit2.http.GET("/v3/feed/list")
    suspend fun fetchList(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): ApiResponse<FeedV3ListBean>

    @retrofit2.http.POST("/v3/feed/action")
    suspend fun postAction(
        @retrofit2.http.Body body: FeedV3ActionBody
    ): ApiResponse<Unit>

    companion object {
        // Kotlin's default lazy is synchronized, so the builder runs once even under concurrent
        // first access.
        val service: Lazy<FeedV3Api> = lazy {
            val builder = Retrofit.Builder()
            // Prepares the builder and supplies the Gson used for conversion
            val gson: Gson = Helpers.prepareRetrofit(ApiConfig.instance, builder)
            // The converter is added after prepareRetrofit so it uses the Gson that call returns.
            builder.addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(FeedV3Api::class.java)
        }
    }
}
