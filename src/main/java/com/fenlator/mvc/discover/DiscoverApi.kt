package com.fenlator.mvc.discover

import app.settings.AppSettings
import app.media2.DataItem
import app.media2.PlaylistSongItem
import com.fenlator.mvc.discover.notice.NoticeData
import com.fenlator.mvc.home.v3.HomeV3ColumnItemsResponse
import com.fenlator.mvc.home.v3.HomeV3CouponReceiveResponse
import com.fenlator.mvc.home.v3.HomeV3LotteryResponse
import com.fenlator.mvc.home.v3.HomeV3DurationBody
import com.fenlator.mvc.home.v3.HomeV3EventBody
import com.fenlator.mvc.home.v3.HomeV3PageResponse
import com.fenlator.mvc.home.v3.HomeV3RankGroupsResponse
import com.fenlator.mvc.home.v3.HomeV3RecommendCategoriesResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.fenlator.mvp.model.bean.Banner
import gsonconverter.GsonConverterFactory
import nav.NavItem
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import top.lanrolia.common.net.ApiResponse

/**
 * The home and discover endpoints: the main navigation tabs, the start-up notices, the v3 home
 * page with its columns, ranks and categories, and the v3 home event reports.
 */
interface DiscoverApi {

    /** The tabs of the main screen for a site and client. */
    @GET("/v3/home/nav")
    suspend fun getHomeNav(@QueryMap params: Map<String, String> = emptyMap()): ApiResponse<List<NavItem>>

    /** The system notices to show at start. */
    @GET("/v3/notice/sysNotice")
    suspend fun geSysNotice(): ApiResponse<List<NoticeData>>

    @GET("/v3/home/page")
    suspend fun getHomeV3Page(@QueryMap params: Map<String, String>): HomeV3PageResponse

    @GET("/v3/home/column/{columnId}/items")
    suspend fun getHomeV3ColumnItems(
        @Path("columnId") columnId: Long,
        @QueryMap params: Map<String, String>,
    ): HomeV3ColumnItemsResponse

    /** Items of a column whose endpoint the page gives (a path, with or without a query). */
    @GET
    suspend fun getHomeV3EndpointItems(
        @Url endpoint: String,
        @QueryMap params: Map<String, String>,
    ): HomeV3ColumnItemsResponse

    @GET("/v3/home/ranks")
    suspend fun getHomeV3Ranks(@QueryMap params: Map<String, String>): HomeV3RankGroupsResponse

    @GET("/v3/home/recommendCategories")
    suspend fun getHomeV3RecommendCategories(
        @QueryMap params: Map<String, String>,
    ): HomeV3RecommendCategoriesResponse

    @POST("/v3/home/event/exposure")
    suspend fun postHomeV3Exposure(@Body body: HomeV3EventBody): ApiResponse<Any?>

    @POST("/v3/home/event/click")
    suspend fun postHomeV3Click(@Body body: HomeV3EventBody): ApiResponse<Any?>

    @POST("/v3/home/event/conversion")
    suspend fun postHomeV3Conversion(@Body body: HomeV3EventBody): ApiResponse<Any?>

    @POST("/v3/home/event/duration")
    suspend fun postHomeV3Duration(@Body body: HomeV3DurationBody): ApiResponse<Any?>

    @POST("/v3/home/coupon/receive")
    suspend fun postHomeV3CouponReceive(@Body params: JsonObject): HomeV3CouponReceiveResponse

    @POST("/v3/home/lottery/start")
    suspend fun postHomeV3LotteryStart(@Body params: JsonObject): HomeV3LotteryResponse

    @POST("/v3/home/signIn")
    suspend fun postHomeV3SignIn(): ApiResponse<SignInResult>

    /** The banners of the discover page. */
    @GET("/v3/discover/banners")
    suspend fun getBannerList(): BannerListResult

    /** The ranking playlists. */
    @GET("/v3/discover/rankings")
    suspend fun getRankingList(): PlaylistsResult

    /** The recommended playlists. */
    @GET("/v3/discover/playlists/recommend")
    suspend fun getRecommendPlaylists(): PlaylistsResult

    /** The first [limit] songs of playlist [id]. */
    @GET("/v3/discover/playlist/{id}/songs")
    suspend fun getPlaylistSongList(@Path("id") id: Long, @Query("limit") limit: Int): ApiResponse<List<PlaylistSongItem>>

    /** The envelope of the banner list; [banners] is empty when the data is missing. */
    data class BannerListResult(
        @SerializedName("code") val code: Int = 0,
        @SerializedName("msg") val msg: String? = null,
        @SerializedName("data") val data: List<Banner>? = null,
    ) {
        val banners: List<Banner> get() = data.orEmpty()
    }

    /** The envelope of a playlist list; [playlists] is empty when the data is missing. */
    data class PlaylistsResult(
        @SerializedName("code") val code: Int = 0,
        @SerializedName("msg") val msg: String? = null,
        @SerializedName("data") val data: List<DataItem>? = null,
    ) {
        val playlists: List<DataItem> get() = data.orEmpty()
    }

    /** The outcome of the daily sign-in. */
    data class SignInResult(@SerializedName("isSuccess") val isSuccess: Boolean? = null)

    companion object {
        // Built on first use against the stored API domain, and shared after that.
        private val service: DiscoverApi by lazy {
            Retrofit.Builder()
                .baseUrl(AppSettings.baseUrl)
                // The member's calls (sign-in, lottery) need the session headers of the shared client.
                .callFactory { request -> network.RetrofitSetup.client.newCall(request) }
                .addConverterFactory(GsonConverterFactory(Gson()))
                .build()
                .create(DiscoverApi::class.java)
        }

        @JvmStatic
        fun get(): DiscoverApi = service
    }
}
