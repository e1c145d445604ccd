package com.fenlator.mvc.activity

import Ya.a_2
import Ya.f_2
import Ya.o_2
import Ya.t_2
import app.dispatch2.SwitchCallback
import helper.AppendHelper
import retrofit2.Retrofit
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
        // Built on first access and shared by every caller. If the initializer throws, nothing is
        // cached and the next access tries again.
        val api: ActivityApi by lazy { ActivityApiFactory().invoke() }

        // Creates the single service instance. Only the lazy initializer above calls it.
        private class ActivityApiFactory : () -> ActivityApi {

            override fun invoke(): ActivityApi {
                val builder = Retrofit.Builder()
                // The same builder goes to buildGson and then to createService. A null result
                // aborts creation with NullPointerException.
                val gson = SwitchCallback.buildGson(AppSettings, builder)
                    ?: throw NullPointerException("gson == null")
                // The checked cast throws ClassCastException if the created service is not an
                // ActivityApi.
                return AppendHelper.createService(
                    builder.d,
                    db.a_2(gson),
                    builder,
                    ActivityApi::class.java
                ) as ActivityApi
            }
        }
    }
}
