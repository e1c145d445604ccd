package com.fenlator.mvc.search

import retrofit2.http.QueryMap
import app.keyword.KeywordListData
import app.media2.MediaPageData
import gsonconverter.GsonConverterFactory
import app.settings.AppSettings
import com.fenlator.mvc.home.bean.HomeSeekSearchBean
import retrofit2.Retrofit
import support.Helpers
import top.lanrolia.common.net.ApiResponse
import java.util.HashMap

/**
 * 搜索 网络接口定义（Retrofit 声明式接口）
 *
 * 职责：
 * - 定义搜索相关的网络请求方法（发现搜索、全局搜索、热门关键词）
 * - 使用 Retrofit 的注解（@GET/@Query/@QueryMap）标注 HTTP 路径和参数
 *
 * 实例通过 [service] 获取。
 */
interface SearchService {

    /**
     * 发现搜索
     * GET /v3/home/seekSearch
     *
     * @param map 查询参数 Map
     * @return 包装的 [HomeSeekSearchBean] 搜索结果
     */
    @retrofit2.http.GET("/v3/home/seekSearch")
    suspend fun fetchSeekSearch(@QueryMap map: HashMap<String, String>): ApiResponse<HomeSeekSearchBean>

    /**
     * 热门搜索关键词
     * GET /v3/search/hot/words
     *
     * @return 关键词列表数据（非包装类型）
     */
    @retrofit2.http.GET("/v3/search/hot/words")
    suspend fun fetchHotWords(): KeywordListData

    /**
     * 全局搜索
     * GET /v3/search/all
     *
     * @param businessType 业务类型过滤（可选，传 null 表示不按类型过滤）
     * @param keywords 搜索关键词
     * @param pageSize 每页数量
     * @param pageNum 页码
     * @return 包装的分页搜索结果
     */
    @retrofit2.http.GET("/v3/search/all")
    suspend fun searchAll(
        @retrofit2.http.Query("businessType") businessType: Int?,
        @retrofit2.http.Query("keyword") keywords: String,
        @retrofit2.http.Query("pageSize") pageSize: Int,
        @retrofit2.http.Query("pageNum") pageNum: Int
    ): ApiResponse<MediaPageData>

    /**
     * Kotlin's lazy default is synchronized, so concurrent first callers share one instance. If
     * construction throws, nothing is cached and the next access tries again.
     */
    companion object {
        /** 接口实例，惰性初始化（首次访问时才创建） */
        val service: SearchService by lazy {
            // 创建 Retrofit 构建器
            val retrofit = Retrofit.Builder()
            val gson = Helpers.prepareRetrofit(AppSettings.baseUrl, retrofit)
            // 由 Gson 创建转换器
            // 添加转换器并创建接口实例
            retrofit.addConverterFactory(GsonConverterFactory.create(gson)).build().create(SearchService::class.java)
        }
    }
}
