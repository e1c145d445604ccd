/*
 * Declares the Retrofit endpoints for liking, unliking and marking media as ignored. Each posts a
 * Gson-encoded body and decodes an ApiResponse of Boolean, and one lazily built client is shared
 * through the companion.
 */
package com.fenlator.mvc.quickenjoy

import com.google.gson.Gson
import config.HttpConfig
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import top.lanrolia.common.net.ApiResponse

interface QuickEnjoyService {
    @POST("/v2/detail/like")
    suspend fun like(@Body body: QuickEnjoyLikeBody): ApiResponse<Boolean>

    @POST("/v2/detail/cancelLike")
    suspend fun cancelLike(@Body body: QuickEnjoyLikeBody): ApiResponse<Boolean>

    @POST("/v3/media-ignore/mark")
    suspend fun markMediaIgnore(@Body body: MediaIgnoreActionBody): ApiResponse<Boolean>

    companion object {
        // Built on first access only, so the host from HttpConfig is read once and later changes
        // to it are not seen.
        val api: QuickEnjoyService by lazy {
            Retrofit.Builder()
                .baseUrl(HttpConfig.getHost())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(QuickEnjoyService::class.java)
        }

        /** The shared service (see [api]). */
        fun getInstance(): QuickEnjoyService = api
    }
}
