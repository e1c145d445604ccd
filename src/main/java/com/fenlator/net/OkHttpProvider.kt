package com.fenlator.net

import net.jalvovia.HttpClientFactory
import okhttp3.OkHttpClient

/** The app's shared OkHttp client (HttpClientFactory's), for the Retrofit APIs built at the call. */
object OkHttpProvider {
    @JvmStatic
    fun client(): OkHttpClient = HttpClientFactory.client
}
