package com.fenlator.mvc.splash

import model.AppConfigResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 启动页远程配置接口。
 */
interface ConfigApi {

    /**
     * 拉取应用配置。
     */
    @GET("/v3/config/app")
    suspend fun fetchConfig(@Query("siteId") siteId: Long?): AppConfigResponse

    companion object {
        /**
         * Volatile so a value written on one thread is seen by every other thread.
         */
        @Volatile
        var apiInstance: ConfigApi? = null

        @Volatile
        var cachedBaseUrl: String? = null

        /** The URL and its client in one field, for reads without the lock. */
        @Volatile
        var cachedEntry: Pair<String, ConfigApi>? = null
    }
}
