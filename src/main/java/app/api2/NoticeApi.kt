/*
 * Declares a Retrofit service that fetches reward-guide notices. The companion's lazy service is
 * built on first access against AppSettings.baseUrl, with Gson conversion, and is then reused.
 */
package app.api2

import app.notice2.SysNoticeUploadBean
import app.settings.AppSettings
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.create
import retrofit2.http.GET
import top.lanrolia.common.net.ApiResponse

interface NoticeApi {

    companion object {
        /**
         * baseUrl is read only once, on first access, so later changes to AppSettings.baseUrl do
         * not reach this instance.
         */
        val service by lazy {
            Retrofit.Builder()
                .baseUrl(AppSettings.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create<NoticeApi>()
        }
    }

    /**
     * 激励提示
     */
    @GET("/v3/member/notice-upload/reward-guide")
    suspend fun getRewardGuide(): ApiResponse<List<SysNoticeUploadBean>?>
}
