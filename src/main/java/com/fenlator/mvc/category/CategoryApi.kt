/*
 * Declares the Retrofit endpoints for category listings, media pages by category and filter
 * definitions, and hands out one shared implementation of them. The companion's INSTANCE is built
 * lazily by CategoryApiFactory on first access, so every get(), including the one behind
 * CategoryApiHolder, returns that same object.
 */
package com.fenlator.mvc.category

import app.category.CategoryComBean
import app.category.CategoryPageData
import app.category.CategoryQueryBo
import app.media2.MediaPageData
import config.ApiEnvironment
import network.RetrofitSetup
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import top.lanrolia.common.net.ApiResponse

interface CategoryApi {
    @GET("/v2/category/allCategories")
    suspend fun listAllCategories(@QueryMap params: Map<String, String>): ApiResponse<CategoryPageData>

    @POST("/v2/category/listByCategoryId")
    suspend fun listByCategory(
        @Body body: CategoryQueryBo,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?
    ): ApiResponse<MediaPageData>

    @POST("/v2/category/allFilters")
    suspend fun listAllFilters(): ApiResponse<List<CategoryComBean>>

    companion object {
        val INSTANCE: CategoryApi by lazy(CategoryApiFactory)

        fun get(): CategoryApi = INSTANCE
    }

    object CategoryApiFactory : () -> CategoryApi {
        override fun invoke(): CategoryApi {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(ApiEnvironment.current, builder)
            return builder.addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(CategoryApi::class.java)
        }
    }

    /** The shared instance, under the name the v2 category page reaches it by. */
    object CategoryApiHolder {
        fun get(): CategoryApi = CategoryApi.get()
    }
}
