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

object HttpClientFactory {
    /**
     * OKHttp自定义配置
     */
    fun buildClient(): OkHttpClient {
        // Passing the builder through RetrofitUrlManager lets the base URL be swapped per request.
        val builder = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
        builder
            .a(NetworkCheckInterceptor(0))
            .a(HeaderInterceptor())
            .a(RetryConfig().apply {
                // maxRetries is set to 7 inside apply before the object is handed on.
                maxRetries = 7
            })
            .a(TokenOutInterceptor())
            .a(LoggingInterceptor())
            .a(ErrorInterceptor())
        builder.f = true
        // All three calls use the same 180-second value.
        builder
            .b(180, TimeUnit.SECONDS)
            .d(180, TimeUnit.SECONDS)
            .e(180, TimeUnit.SECONDS)
        return builder.build()
    }
}
