/*
 * Builds a new OkHttpClient on each call, with 10-second connect and read timeouts.
 */
package com.fenlator.mvc.feed.v3

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object HttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
}
