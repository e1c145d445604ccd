/*
 * Declares Retrofit suspend endpoints that return ApiResponse wrappers, one for the paged notice
 * list and one for a single notice identified by a path id. The companion builds the Retrofit
 * client with a Gson converter on the first getApi call and returns that same instance afterwards.
 */
package com.fenlator.mvc.notice

import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import com.google.gson.Gson
import config.ApiConfig
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import top.lanrolia.common.net.ApiResponse
import app.notice2.NoticeBean
import app.notice2.NoticePageData

interface NoticeApi {
    /**
     * Retrofit leaves a null pageNum or pageSize out of the query string.
     */
    @f_2("/v2/notice/list")
    suspend fun fetchNoticeList(
        @t_2("pageNum") pageNum: Int?,
        @t_2("pageSize") pageSize: Int?,
    ): ApiResponse<NoticePageData>

    @f_2("/v2/notice/{noticeId}")
    suspend fun fetchNoticeDetail(
        @s_2("noticeId") noticeId: Long,
    ): ApiResponse<NoticeBean>

    companion object {
        private val api: Lazy<NoticeApi> = lazy {
            Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(NoticeApi::class.java)
        }

        fun getApi(): NoticeApi = api.value
    }
}
