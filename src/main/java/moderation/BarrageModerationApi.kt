package moderation

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import app.dispatch2.SwitchCallback
import app.settings.AppSettings
import barrage.BarrageSendBody
import helper.AppendHelper
import retrofit2.x_2
import top.lanrolia.common.net.ApiResponse

interface BarrageModerationApi {
    companion object {
        /**
         * Built once, on first access, under lazy's default lock; if the block throws, the next
         * access runs it again.
         */
        val service by lazy {
            val builder = x_2.b_2()
            val gson = SwitchCallback.buildGson(AppSettings.baseUrl, builder)
                ?: throw NullPointerException("gson == null")
            val converterFactory = db.a_2(gson)
            AppendHelper.addConverterAndCreate(
                builder.d,
                converterFactory,
                builder,
                BarrageModerationApi::class.java,
            ) as BarrageModerationApi
        }
    }

    @o_2("/v3/moderation/barrages/send")
    suspend fun sendBarrage(@a_2 body: BarrageSendBody): ApiResponse<Boolean>
}
