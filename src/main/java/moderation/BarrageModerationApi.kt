package moderation

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import app.settings.AppSettings
import barrage.BarrageSendBody
import gsonconverter.GsonConverterFactory
import network.RetrofitSetup
import retrofit2.Retrofit
import top.lanrolia.common.net.ApiResponse

interface BarrageModerationApi {
    companion object {
        /**
         * Built once, on first access, under lazy's default lock; if the block throws, the next
         * access runs it again.
         */
        val service by lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(AppSettings.baseUrl, builder)
            builder.addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(BarrageModerationApi::class.java)
        }

        fun get(): BarrageModerationApi = service
    }

    @o_2("/v3/moderation/barrages/send")
    suspend fun sendBarrage(@a_2 body: BarrageSendBody): ApiResponse<Boolean>
}
