/*
 * Declares one POST endpoint for sending a barrage and lazily builds a single Retrofit-backed
 * instance of it, which get() returns.
 */
package moderation

import retrofit2.http.Body
import retrofit2.http.POST
import app.settings.AppSettings
import barrage.BarrageSendBody
import gsonconverter.GsonConverterFactory
import network.RetrofitSetup
import retrofit2.Retrofit
import top.lanrolia.common.net.ApiResponse

interface BarrageModerationApi {
    companion object {
        /**
         * Built on first access and then reused, with RetrofitSetup.configure preparing the
         * builder and supplying the gson that the converter uses.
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

    @POST("/v3/moderation/barrages/send")
    suspend fun sendBarrage(@Body body: BarrageSendBody): ApiResponse<Boolean>
}
