/*
 * Times each call through the rest of the chain, logs the method, URL, status code and
 * milliseconds at debug level under the tag OkHttp, and returns the response unchanged.
 */
package interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method, URL, answer code and time. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Integer division truncates, e.g. 2,499,999ns logs as 2ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.d("OkHttp", "${request.method} ${request.url} -> ${response.code} (${tookMs}ms)")
        return response
    }
}
