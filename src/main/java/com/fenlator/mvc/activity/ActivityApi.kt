/*
 * Declares a Retrofit service for the activity center: overview data, task reward claims, lottery
 * draws and pools, the invite summary, and guide exposure config and reporting. The GET calls take
 * the same site, client, brand, package, channel and version query parameters, and the guide
 * config also takes a scene; the POST calls send a request body instead. Every call is a suspend
 * function that returns an ApiResponse wrapper. One shared instance is built the first time `api`
 * is read, through a private factory that configures the builder and adds a Gson converter.
 */
package com.fenlator.mvc.activity

import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import gsonconverter.GsonConverterFactory
import support.Helpers
import retrofit2.Retrofit
import network.RetrofitSetup
import app.settings.AppSettings
import top.lanrolia.common.net.ApiResponse

/**
 * 活动中心 API
 */
interface ActivityApi {

    /** 获取活动中心总览数据 */
    @f_2("/v3/activity/center")
    suspend fun getActivityCenter(
        @t_2("siteId") siteId: Long,
        @t_2("clientType") clientType: String,
        @t_2("appBrand") appBrand: String,
        @t_2("packageName") packageName: String,
        @t_2("channelId") channelId: String,
        @t_2("appVersion") appVersion: String
    ): ApiResponse<ActivityCenterBean>

    /** 领取任务奖励 */
    @o_2("/v3/activity/task/receive")
    suspend fun receiveTask(@a_2 body: ActivityTaskReceiveBody): ApiResponse<List<Any>?>

    /** 抽奖 */
    @o_2("/v3/activity/lottery/draw")
    suspend fun drawLottery(@a_2 body: ActivityLotteryDrawBody): ApiResponse<ActivityLotteryDrawResultBean>

    /** 获取邀请信息摘要 */
    @f_2("/v3/activity/invite/summary")
    suspend fun getInviteSummary(
        @t_2("siteId") siteId: Long,
        @t_2("clientType") clientType: String,
        @t_2("appBrand") appBrand: String,
        @t_2("packageName") packageName: String,
        @t_2("channelId") channelId: String,
        @t_2("appVersion") appVersion: String
    ): ApiResponse<ActivityInviteSummaryBean>

    /** 获取抽奖池列表 */
    @f_2("/v3/activity/lottery/pools")
    suspend fun getLotteryPools(
        @t_2("siteId") siteId: Long,
        @t_2("clientType") clientType: String,
        @t_2("appBrand") appBrand: String,
        @t_2("packageName") packageName: String,
        @t_2("channelId") channelId: String,
        @t_2("appVersion") appVersion: String
    ): ApiResponse<List<ActivityLotteryPoolBean>>

    /** 上报引导弹窗事件 */
    @o_2("/v3/activity/exposure/report")
    suspend fun reportExposure(@a_2 body: ActivityGuideReportBody): ApiResponse<Any?>

    /** 获取引导位配置 */
    @f_2("/v3/activity/exposure/guide")
    suspend fun getExposureGuide(
        @t_2("scene") scene: String,
        @t_2("siteId") siteId: Long,
        @t_2("clientType") clientType: String,
        @t_2("appBrand") appBrand: String,
        @t_2("packageName") packageName: String,
        @t_2("channelId") channelId: String,
        @t_2("appVersion") appVersion: String
    ): ApiResponse<ActivityGuideBean>

    companion object {
        // `lazy` uses synchronized mode by default, so the factory runs once even under concurrent
        // first access, and every caller after that gets the same service object.
        val api: ActivityApi by lazy { ActivityApiFactory().invoke() }

        // As a `() -> ActivityApi`, calling the factory as a function runs invoke() and builds the
        // service.
        private class ActivityApiFactory : () -> ActivityApi {

            override fun invoke(): ActivityApi {
                val builder = Retrofit.Builder()
                // The same builder gets the base URL and then the converter.
                val gson = RetrofitSetup.configure(AppSettings.baseUrl, builder)
                // The converter has to be added before build(). It is created from the Gson value
                // that RetrofitSetup.configure returned, and create() produces the service from
                // this interface's annotations.
                return builder.addConverterFactory(GsonConverterFactory.create(gson)).build().create(ActivityApi::class.java)
            }
        }
    }
}
