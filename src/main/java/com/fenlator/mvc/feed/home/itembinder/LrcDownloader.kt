/*
 * Downloads a lyrics file over HTTP with 10-second connect and read timeouts and returns the whole
 * body as text.
 */
package com.fenlator.mvc.feed.home.itembinder

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

class LrcDownloader(val url: String) {

    suspend fun run(): String {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "FMPlayer/1.0")
            .build()
        // A non-2xx status or a missing body throws IOException; use closes the response in both
        // cases.
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Unexpected code ${response.code}")
            val body = response.body ?: throw IOException("Empty response body")
            body.string()
        }
        
    }
}
