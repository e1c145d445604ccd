/*
 * Retrofit interface of suspend calls for home data, listen history, detail info, chapters,
 * prices, comments, replies and barrages. Most results come wrapped in ApiResponse, but
 * getBarrageList returns BarrageListData directly. Four methods share the /v3/detail/chapterList
 * path, each with its own query names and response type, and getEpisodes sends its version
 * argument as "timestamp". Per Retrofit, a nullable @Query argument left null is omitted from the
 * URL. The companion builds a single lazy instance that api, getApi and get all return.
 */
package com.fenlator.mvc.drama

import config.ApiConfig
import barrage.BarrageListData
import app.bean.CommentReplyBo
import app.bean.GetBuyPriceBean
import com.fenlator.mvc.home.bean.DetailChapterListBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.ListenHistoryReportBody
import app.condition.DataByConditionBean
import app.media2.ChapterLinkV3Bean
import app.media2.ChapterResourceBean
import app.media2.ChapterResourceRequestBean
import app.media2.GuessYouKeBean
import app.media2.MediaBean
import app.media2.MediaChapterPageData
import app.media2.MediaCommentPageData
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import network.RetrofitSetup
import top.lanrolia.common.net.ApiResponse

/**
 * 其他接口
 * */
interface DramaApi {
    /**
     * Each entry of the map becomes one query parameter, so the caller decides which keys are
     * sent; unlike the other map endpoints, this one requires a HashMap.
     */
    @GET("/v2/home/getDataByColumnId")
    suspend fun getDataByColumnId(
        @QueryMap hashMap: HashMap<String, String>,
    ): ApiResponse<HomeListBean>

    //听书历史记录上报
    @POST("/v2/i/listen/history/report")
    suspend fun reportListenHistory(
        @Body listenHistoryReportBody: ListenHistoryReportBody,
    ): ApiResponse<Boolean>

    /**
     * The map entries go into the URL query string, while dataByConditionBean is serialized by the
     * Gson converter as the request body.
     */
    @POST("/v2/home/getDataByCondition")
    suspend fun getDataByCondition(
        @QueryMap hashMap: Map<String, String>,
        @Body dataByConditionBean: DataByConditionBean,
    ): ApiResponse<HomeListBean>

    /**
     * Shares its path with getRecommends below; here the caller's map picks the keys, whereas
     * getRecommends fixes businessId, businessType, categoryId, pageNum and pageSize.
     */
    @GET("/v2/detail/guess")
    suspend fun getGuess(@QueryMap hashMap: Map<String, String>): ApiResponse<GuessYouKeBean>

    /**
     * 获取弹幕列表
     */
    @GET("/v2/detail/barrageList")
    suspend fun getBarrageList(
        @Query("chapterId") chapterId: Long,
    ): BarrageListData

    /**
     * 回复评论
     *
     * @param commentReplyBo 评论回复所需参数
     */
    @POST("/v3/moderation/comments/reply")
    suspend fun replyComment(
        @Body commentReplyBo: CommentReplyBo,
    ): ApiResponse<Any?>

    /**
     * 按业务获取章节链接
     */
    @GET("/v3/detail/chapterLinks")
    suspend fun getChapterLinks(
        @Query("businessId") businessId: Long, @Query("businessType") businessType: Int,
    ): ApiResponse<List<ChapterLinkV3Bean>>

    /**
     * 分页查询章节列表
     */
    @GET("/v3/detail/chapterList")
    suspend fun getChapterList(
        @Query("businessId") id: Long,
        @Query("businessType") businessType: Int?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int? = 20,
        @Query("startChapterNum") startChapterNum: Int? = null,
        @Query("endChapterNum") endChapterNum: Int? = null,
        @Query("mainChapter") mainChapter: Boolean? = null,
        @Query("timestamp") timestamp: Long? = null,
    ): ApiResponse<MediaChapterPageData>

    /**
     * 获取章节相关音频（含清晰度）
     */
    @POST("/v3/detail/chapterResource")
    suspend fun getChapterResource(
        @Body body: ChapterResourceRequestBean,
    ): ApiResponse<ChapterResourceBean>

    /**
     * 分页查询章节评论
     */
    @GET("/v2/comment/list")
    suspend fun getCommentList(
        @Query("businessId") id: Long,
        @Query("businessType") businessType: Int?,
        @Query("pageNum") pageNum: Int?,
        @Query("orderMethod") orderMethod: Int?,
        @Query("pageSize") pageSize: Int?,
    ): ApiResponse<MediaCommentPageData>

    /**
     * 获取内容详情
     */
    @GET("/v2/detail/info")
    suspend fun getDetailInfo(
        @Query("businessId") id: Long, @Query("businessType") type: Int?,
    ): ApiResponse<MediaBean>

    /**
     * One page of a title's episodes (the chapter list under the detail screen's names).
     */
    @GET("/v3/detail/chapterList")
    suspend fun getEpisodes(
        @Query("businessId") dramaId: Long,
        @Query("businessType") businessType: Int?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int? = 20,
        @Query("episodeStatus") episodeStatus: Int? = null,
        @Query("episodeOrder") episodeOrder: Int? = null,
        @Query("timestamp") version: Long? = null,
    ): ApiResponse<MediaChapterPageData>

    /**
     * Titles recommended for a detail page.
     */
    @GET("/v2/detail/guess")
    suspend fun getRecommends(
        @Query("businessId") businessId: Long,
        @Query("businessType") businessType: Int?,
        @Query("categoryId") categoryId: Int?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?,
    ): ApiResponse<GuessYouKeBean>

    /**
     * 获取章节购买价格
     */
    @GET("/v3/detail/chapterPrice")
    suspend fun getChapterPrice(
        @Query("businessId") businessId: Long,
        @Query("businessType") businessType: Int?,
        @Query("chapterId") chapterId: Long,
    ): ApiResponse<GetBuyPriceBean>

    /**
     * A title's chapters in the readers' bean (the comic reader's chapter list).
     */
    @GET("/v3/detail/chapterList")
    suspend fun getChapterItems(
        @Query("businessId") businessId: Long,
        @Query("businessType") businessType: Int?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?,
    ): ApiResponse<DetailChapterListBean>

    /**
     * The first page of a title's chapters as the feed plays it: page [pageIndex] of [pageSize]
     * chapters, with the chapter number the card stands at ([currentNumber]).
     */
    @GET("/v3/detail/chapterList")
    suspend fun getChapterList(
        @Query("businessId") businessId: Long,
        @Query("currentNumber") currentNumber: Int,
        @Query("pageNum") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("timestamp") timestamp: Long,
    ): ApiResponse<media.MediaChapterPageData<app.media2.MediaChapterBean>>

    /**
     * Kotlin's default lazy is synchronized, so the first access from any thread builds the
     * Retrofit instance once, and later accesses reuse it.
     */
    companion object {

        // Without the renamed getter, the property getter and getApi() would both compile to the
        // JVM method getApi(), which is a platform declaration clash.
        @get:JvmName("lazyApi") // getter apart from the function of the same name below
        val api by lazy {
            // The builder is passed into RetrofitSetup.configure before anything else is added,
            // and the Gson it returns is what the converter below is built from.
            val builder = Retrofit.Builder()
            // 配置 builder 并取得 Gson
            val gson = RetrofitSetup.configure(ApiConfig.current, builder)
            // Retrofit's build() throws unless a base URL was already set on the builder, and this
            // block sets none itself; create() then returns the proxy that executes the annotated
            // methods.
            builder.addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(DramaApi::class.java)
        }

        // The first call to this, get() or api triggers the lazy construction, and any exception
        // thrown there reaches the caller.
        fun getApi(): DramaApi {
            return api
        }

        /** The same instance as [getApi]. */
        fun get(): DramaApi = api


    }
}
