/*
 * Fetches lyric text from a URL with a blocking OkHttp call, using 10-second connect and read
 * timeouts and a fixed User-Agent.
 */
package com.fenlator.main.playing

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

internal fun fetchLrcContent(url: String): String {
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    val request = Request.Builder()
        .url(url)
        .header("User-Agent", "FMPlayer/1.0")
        .build()
    // use closes the response even when one of the checks below throws.
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
            // Any status outside 200–299 becomes an IOException, for example a 404.
            throw IOException("Unexpected code ${response.code}")
        }
        val body = response.body?.string()
        if (body.isNullOrBlank()) {
            throw IOException("Empty response body")
        }
        return body
    }
}
