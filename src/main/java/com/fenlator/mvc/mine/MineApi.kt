/*
 * Declares the Retrofit endpoints for member info, coupons, collections, menus, listen history,
 * bought history and playlists, and builds one shared instance from ApiConfig.BASE_URL with a Gson
 * converter. Most calls return the ApiResponse wrapper, but the playlist list and the track update
 * return their bodies directly. Three top-level extensions fill in the timestamp query for the
 * playlist calls, estimating server time from the last sync when one exists.
 */
package com.fenlator.mvc.mine

import android.os.SystemClock
import app.coupon.CouponList
import app.order2.ListenOrderHistory
import app.playlist.model.PlaylistListData
import time.ServerClock
import com.fenlator.mvc.home.bean.HomeListBean
import com.google.gson.Gson
import config.ApiConfig
import login.MemberData
import member.CoinBalance
import menu.AppMenuV3ResponseBean
import playlist.PlaylistUpdateResult
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import top.lanrolia.common.net.ApiResponse

/**
 * Each method suspends and returns the converted body directly, so a transport or HTTP failure
 * surfaces as a thrown exception rather than as a returned value.
 */
interface MineApi {

    @GET("/v2/member/info")
    suspend fun getMemberInfo(): ApiResponse<MemberData>

    @GET("/v2/member/coupon/list")
    suspend fun getCouponList(
        @QueryMap params: Map<String, String>
    ): ApiResponse<CouponList>

    /**
     * The ids are read into a Set, so duplicate ids in the response body collapse into one entry.
     */
    @GET("/v3/collect/list.json")
    suspend fun getCollectList(
        @Query("uid") uid: Long,
        @Query("timestamp") timestamp: Long,
    ): ApiResponse<Set<Long>>

    @GET("/v3/member/menu/list")
    suspend fun getMenuList(
        @Query("siteId") siteId: String,
        @Query("placement") placement: String,
        @Query("platform") platform: String,
        @Query("appVersion") appVersion: String,
        @Query("channel") channel: String
    ): top.lanrolia.common.net.ApiResponse<AppMenuV3ResponseBean>

    @POST("/v3/collect/do.json")
    suspend fun likeDrama(
        @Query("dramaId") dramaId: Long,
        @Query("like") like: Boolean,
        @Query("timestamp") timestamp: Long,
    ): top.lanrolia.common.net.ApiResponse<Any>

    @GET("/v2/i/listen/history/{businessType}")
    suspend fun getListenHistory(
        @Path("businessType") businessType: Int?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?,
    ): top.lanrolia.common.net.ApiResponse<HomeListBean>

    @GET("/v2/i/listen/history/browse/{businessType}")
    suspend fun getListenHistoryBrowse(
        @Path("businessType") businessType: Int?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?,
    ): top.lanrolia.common.net.ApiResponse<HomeListBean>

    @GET("/v2/i/listen/order/history")
    suspend fun getListenOrderHistory(
        @QueryMap params: Map<String, String>
    ): top.lanrolia.common.net.ApiResponse<ListenOrderHistory>

    /**
     * Unlike the /v2 and /v3 paths, this path has no leading slash, so Retrofit resolves it
     * against the base URL's own path rather than the host root.
     */
    @POST("user/playlist")
    suspend fun getUserPlaylist(
        @Query("uid") uid: Long,
        @Query("limit") limit: Int,
        @Query("timestamp") timestamp: Long,
    ): PlaylistListData

    @POST("playlist/subscribe")
    suspend fun subscribePlaylist(
        @Query("id") id: Long,
        @Query("t") t: Int,
        @Query("timestamp") timestamp: Long,
    ): top.lanrolia.common.net.ApiResponse<Any>

    /**
     * 歌单曲目操作
     * 参数:
     * - op: 操作类型，默认 add
     * - pid: 歌单ID
     * - tracks: 曲目
     * - timestamp: 时间戳
     */
    @POST("playlist/tracks")
    suspend fun updatePlaylistTracks(
        @Query("pid") pid: Long,
        @Query("tracks") tracks: String,
        @Query("op") op: String,
        @Query("timestamp") timestamp: Long,
    ): PlaylistUpdateResult

    companion object {
        private val service: MineApi by lazy {
            Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                // The member's calls (coupons, history) need the session headers: each call goes
                // through the client the application installed in network.RetrofitSetup.
                .callFactory { request -> network.RetrofitSetup.client.newCall(request) }
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(MineApi::class.java)
        }

        /** The service is built only once, on first access. */
        @JvmStatic
        fun get(): MineApi = service
    }
}

suspend fun MineApi.subscribePlaylistWithTimestamp(
    id: Long,
    t: Int,
) = subscribePlaylist(
    id = id,
    t = t,
    // 已同步服务器时间时按开机时长推算，否则用本地时间
    timestamp = ServerClock.serverTimeMillis.let {
        // For example, if serverTimeMillis is 1,000,000, synced when elapsedRealtime was 5,000, a
        // call at elapsedRealtime 8,000 sends 1,003,000. A value of 0 or less means no sync yet,
        // so the device clock is used.
        if (it > 0L) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + it else System.currentTimeMillis()
    },
)

/**
 * op defaults to "add", so the usual case needs only the playlist id and the tracks string.
 */
suspend fun MineApi.updatePlaylistTracksWithTimestamp(
    pid: Long,
    tracks: String,
    op: String = "add"
) = updatePlaylistTracks(
    pid = pid,
    tracks = tracks,
    op = op,
    // 已同步服务器时间时按开机时长推算，否则用本地时间
    timestamp = ServerClock.serverTimeMillis.let {
        // Same estimate as in subscribePlaylistWithTimestamp, computed again at each call.
        if (it > 0L) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + it else System.currentTimeMillis()
    },
)

suspend fun MineApi.getUserPlaylistWithTimestamp(
    uid: Long,
) = getUserPlaylist(
    uid = uid,
    limit = 1_000, // 固定上限，不分页
    // 已同步服务器时间时按开机时长推算，否则用本地时间
    timestamp = ServerClock.serverTimeMillis.let {
        // Same server-time estimate, computed again at each call.
        if (it > 0L) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + it else System.currentTimeMillis()
    },
)
