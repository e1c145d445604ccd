/*
 * Declares the upgrade-check service and a provider that builds it against the current API domain.
 * Each getApi call reads the domain and reuses the cached service only while the URL it was built
 * for still matches; otherwise it rebuilds the service under the lock.
 */
package com.fenlator.mvc.apprelease

import app.settings.AppSettings
import appupdate.AppUpdateResult
import net.jalvovia.HttpClientFactory
import net.jalvovia.GsonHolder
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.GET
import top.lanrolia.common.net.ApiResponse

/**
 * App 发版服务
 */
interface AppReleaseApi {

    /**
     * 检查更新
     */
    @GET("/v3/app/releases/upgrade")
    suspend fun fetchUpgrade(): ApiResponse<AppUpdateResult>


    object AppReleaseApiProvider {
        @Volatile private var cachedApi: AppReleaseApi? = null
        @Volatile private var cachedBaseUrl: String? = null
        // Read without the lock: the URL and its client in one field, so a reader never pairs the
        // new URL with the old client.
        @Volatile private var cachedEntry: Pair<String, AppReleaseApi>? = null

        fun getApi(): AppReleaseApi {
            val latestBaseUrl = AppSettings.getApiDomain2()
            // Lock-free path: a null entry, or one built for another domain, falls through to the
            // lock.
            return cachedEntry?.takeIf { it.first == latestBaseUrl }?.second
                ?: synchronized(this) {
                    // The check is repeated under the lock, so a service another thread has just
                    // built for this URL is reused rather than built twice.
                    cachedApi?.takeIf { cachedBaseUrl == latestBaseUrl }
                        ?: Retrofit.Builder()
                            .baseUrl(latestBaseUrl)
                            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
                            .client(HttpClientFactory.create())
                            .build()
                            .create(AppReleaseApi::class.java)
                            .also {
                                cachedBaseUrl = latestBaseUrl
                                cachedApi = it
                                cachedEntry = latestBaseUrl to it
                            }
                }
        }
    }
}
