package com.fenlator.mvc.mine.subscribe

import config.ApiConfig
import gsonconverter.GsonConverterFactory
import network.RetrofitSetup
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import top.lanrolia.common.net.ApiResponse

/** The body of a favourite-chapter toggle: the chapter's id. */
data class FavoriteChapterSaveBody(val chapterId: Long)

/** The answer of a favourite-chapter toggle: whether the chapter is now a favourite. */
data class FavoriteChapterStatusBean(val favorited: Boolean? = null, val chapterId: Long? = null)

/** Favourite chapters of the players (drama, novel, comic): toggles one chapter. */
interface FavoriteChapterApi {

    @POST("/v3/favorite/chapter/save")
    suspend fun saveFavoriteChapter(@Body body: FavoriteChapterSaveBody): ApiResponse<FavoriteChapterStatusBean>

    companion object {
        private val service by lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(ApiConfig.baseUrl, builder)
            builder.addConverterFactory(GsonConverterFactory.create(gson)).build().create(FavoriteChapterApi::class.java)
        }

        @JvmStatic
        fun get(): FavoriteChapterApi = service
    }
}
