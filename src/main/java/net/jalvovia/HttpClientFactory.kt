/*
 * Builds OkHttp clients wrapped by RetrofitUrlManager, with network-check, header, retry-config,
 * token, logging and error interceptors that each request reaches in the order added. client,
 * sharedClient and getOkHttpClient() return one lazily built instance. create() and buildClient()
 * return a new client on every call.
 */
package net.jalvovia

import app.network.auth.HeaderInterceptor
import app.network.auth.TokenOutInterceptor

import interceptor.LoggingInterceptor
import interceptor.NetworkCheckInterceptor

import java.util.concurrent.TimeUnit

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.OkHttpClient

import retry.RetryConfig

import error.ErrorInterceptor

open class HttpClientFactory {
  companion object {
    /** The shared client, built once on first use. */
    @JvmStatic val client: OkHttpClient by lazy { buildClient() }
    @JvmStatic val sharedClient: OkHttpClient get() = client
    @JvmStatic fun getOkHttpClient(): OkHttpClient = client
    /**
     * Unlike client, this is a separate instance, not shared with other callers.
     */
    @JvmStatic fun create(): OkHttpClient = buildClient()

    /**
     * OKHttp自定义配置
     */
    @JvmStatic
    fun buildClient(): OkHttpClient {
        // RetrofitUrlManager.with adds its own interceptor for runtime base-URL changes ahead of
        // those added below.
        val builder = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
        builder
            .addInterceptor(NetworkCheckInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(RetryConfig().apply {
                maxRetries = 7
            })
            .addInterceptor(TokenOutInterceptor())
            .addInterceptor(LoggingInterceptor())
            .addInterceptor(ErrorInterceptor())
        builder.retryOnConnectionFailure(true)
        builder
            .connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
        return builder.build()
    }
}
}
