/*
 * Sends a JSON POST to a path under the configured API domain and maps every outcome onto Result.
 * Each call reads the base URL fresh, adds site and version headers, and runs the request on the
 * shared OkHttpClient. execute blocks the calling thread. HTTP status, the body's own code field
 * and any thrown exception are then sorted into Success, Transient or Permanent.
 */
package com.fenlator.diagnostics.error

import app.settings.AppSettings
import config.SiteConfig
import json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * Thin POST wrapper on the shared base URL (`AppSettings.getApiDomain2`).
 */
class ApiClient {
    /**
     * Shared by every request body and declares UTF-8 JSON.
     */
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * A single client per ApiClient, so its connection pool and timeouts are reused across calls;
     * a timeout surfaces as an exception and ends as Transient.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    fun <T> request(
        path: String,
        requestBody: JsonObject,
        parser: (JsonObject) -> T
    ): Result<T> {
        // Read on each call, so settings changes apply without a new client; a throwing getter or
        // a null value becomes an empty string.
        val baseUrl = runCatching { AppSettings.getApiDomain2().orEmpty().trim() }
            .getOrDefault("")
        // Any value without an http or https scheme, including empty, returns before any network
        // call.
        if (!baseUrl.startsWith("https://") && !baseUrl.startsWith("http://")) {
            return Result.Transient("base_url_unavailable")
        }

        // Trailing slashes are stripped and exactly one is inserted, so path should not start with
        // a slash.
        val request = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/" + path)
            .header("Site-Id", SiteConfig.siteId)
            .header("AppVersion", "3192")
            .post(requestBody.toString().toRequestBody(jsonMediaType))
            .build()
        return try {
            // use closes the response even when parsing throws; a missing body reads as an empty
            // string.
            httpClient.newCall(request).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                when {
                    // 429 and any 5xx are checked before isSuccessful, so they are Transient;
                    // other non-2xx codes become Permanent, e.g. 404 gives reason "http_404".
                    response.code in 500..599 || response.code == 429 ->
                        Result.Transient("http_${response.code}")
                    !response.isSuccessful ->
                        Result.Permanent("http_${response.code}")
                    else -> {
                        // A 2xx body that is not valid JSON throws here and ends as Transient.
                        val payload = JsonObject(responseBody)
                        // The body carries its own status, so anything but 200 is a rejection even
                        // on HTTP 200.
                        if (payload.getInt(0, "code") != 200) {
                            val msg = payload.optString("msg", "api_rejected")
                            // Only listed messages are Transient; any other message, or the
                            // fallback "api_rejected", is Permanent.
                            if (msg in apiErrorCodes) {
                                Result.Transient(msg)
                            } else {
                                Result.Permanent(msg)
                            }
                        } else {
                            // Missing data yields an empty object, so parser must tolerate absent
                            // fields.
                            Result.Success(
                                parser(payload.optJsonObject("data") ?: JsonObject())
                            )
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // Any Exception, including one thrown by parser, becomes Transient with the simple
            // class name, e.g. "SocketTimeoutException".
            Result.Transient(exception.javaClass.simpleName)
        }
    }

    companion object {
        /**
         * Server msg values that request reports as Transient instead of Permanent.
         */
        val apiErrorCodes = setOf(
            "qiniu_config_missing",
            "error_log_install_id_salt_missing",
            "error_log_rate_limited",
            "error_log_object_not_found"
        )
    }
}
