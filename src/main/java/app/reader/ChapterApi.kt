/*
 * Declares two Retrofit suspend endpoints, one for a page of the chapter list and one for a
 * chapter's content, both wrapped in ApiResponse. A single implementation is built lazily from a
 * Retrofit builder that RetrofitSetup configures, with a Gson converter added.
 */
package app.reader

import config.NetConfig
import app.media2.ChapterContent
import gsonconverter.GsonConverterFactory
import helper.AppendHelper
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Retrofit
import network.RetrofitSetup
import top.lanrolia.common.net.ApiResponse

interface ChapterApi {

    @GET("/v3/detail/chapterList")
    suspend fun fetchChapterList(
        @Query("businessId") businessId: Long,
        @Query("businessType") businessType: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startChapterNum") startChapterNum: Int?,
        @Query("endChapterNum") endChapterNum: Int?,
    ): ApiResponse<ChapterPage>

    @GET("/v3/detail/chapterContent")
    suspend fun fetchChapterContent(
        @Query("businessId") businessId: Long,
        @Query("businessType") businessType: Int,
        @Query("curChapterId") curChapterId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiResponse<ChapterContent>

    companion object {
        @get:JvmName("lazyApi") // getter apart from the function of the same name below
        private val api by lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(NetConfig.settings, builder)
            if (gson == null) {
                throw NullPointerException("gson == null")
            }
            val converterFactory = GsonConverterFactory(gson)
            AppendHelper.addAndCreate(builder.converterFactories(), converterFactory, builder, ChapterApi::class.java) as ChapterApi
        }

        fun getApi(): ChapterApi = api
    }
}
