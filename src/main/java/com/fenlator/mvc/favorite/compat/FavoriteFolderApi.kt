/*
 * Declares the Retrofit endpoints for favorite folders and for the favorites list, and supplies
 * one shared implementation. The request classes call getService, which returns the lazily built
 * instance, and bodies are serialized by the Gson converter that RetrofitSetup configures. Every
 * endpoint suspends and wraps its result in ApiResponse.
 */
package com.fenlator.mvc.favorite.compat

import com.fenlator.mvc.home.bean.HomeListBean
import gsonconverter.GsonConverterFactory
import app.favorite.FavoriteFolderBody
import app.favorite.FavoriteFolderListBean
import app.favorite.FavoritesAlterBody
import app.favorite.FavoritesDeleteBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import config.NetConfig
import network.RetrofitSetup
import retrofit2.Retrofit
import top.lanrolia.common.net.ApiResponse

interface FavoriteFolderApi {
    @POST("/v2/folder/create")
    suspend fun createFolder(@Body body: FavoriteFolderBody): ApiResponse<Boolean>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null businessType or
     * businessId lists folders without that filter.
     */
    @GET("/v2/folder/list")
    suspend fun getFolderList(
        @Query("businessType") businessType: Int?,
        @Query("businessId") businessId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<FavoriteFolderListBean>

    @POST("/v2/folder/del")
    suspend fun deleteFolder(@Body body: FavoritesDeleteBody): ApiResponse<Boolean>

    /**
     * Uses the same body type as create and add, so callers fill only the fields this endpoint
     * reads.
     */
    @POST("/v2/folder/batchCancel")
    suspend fun batchCancelFolder(@Body body: FavoriteFolderBody): ApiResponse<Boolean>

    @POST("/v2/folder/add")
    suspend fun addFolder(@Body body: FavoriteFolderBody): ApiResponse<Boolean>

    @POST("/v2/folder/edit")
    suspend fun editFolder(@Body body: FavoritesAlterBody): ApiResponse<Boolean>

    /**
     * Each map entry is sent as one query parameter.
     */
    @GET("/v2/i/listen/favorite/list")
    suspend fun getFavoriteList(
        @QueryMap map: Map<String, String>
    ): ApiResponse<HomeListBean>

    companion object {
        // Built once, on first use, and shared. RetrofitSetup.configure receives the builder and
        // returns the Gson for the converter; both must happen before build(), which fixes the
        // configuration.
        @get:JvmName("lazyService") // getter apart from the function of the same name below
        val service by lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(NetConfig.current, builder)
            builder.addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(FavoriteFolderApi::class.java)
        }

        // The first call builds the service through the lazy block, and later calls return that
        // same instance.
        fun getService(): FavoriteFolderApi {
            return this.service
        }
    }
}
