package appconfig

import app.settings.AppSettings
import com.fenlator.net.OkHttpProvider
import gsonconverter.GsonConverterFactory
import json.GsonProvider
import model.AppConfigResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/** The site config (GET /v3/config/app) as the invitation page reads it (its invite base URL). */
interface AppConfigApi {

    @GET("/v3/config/app")
    suspend fun getAppConfig(@Query("siteId") siteId: Long): AppConfigResponse

    object Provider {
        @Volatile private var api: AppConfigApi? = null
        @Volatile private var baseUrl: String? = null

        /** The API on the stored API domain; rebuilt when the domain changes. */
        fun getInstance(): AppConfigApi {
            val current = AppSettings.baseUrl
            return baseUrl.takeIf { it == current }?.let { api } ?: synchronized(this) {
                api?.takeIf { baseUrl == current } ?: Retrofit.Builder()
                    .baseUrl(current)
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson()))
                    .client(OkHttpProvider.client())
                    .build()
                    .create(AppConfigApi::class.java)
                    .also {
                        api = it
                        baseUrl = current
                    }
            }
        }
    }
}
