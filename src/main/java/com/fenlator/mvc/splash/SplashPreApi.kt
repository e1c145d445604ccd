/*
 * Builds the list of candidate API domains for the splash screen by reading plain-text files from
 * a fixed set of config URLs. apiDomains normalizes those URLs, fetches each one in turn on the IO
 * dispatcher through fetchText, and keeps every non-empty response paired with the URL it came
 * from. A request that fails or returns an empty body is dropped without affecting the others. One
 * instance is shared through get().
 */
package com.fenlator.mvc.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.lanrolia.common.AppContainer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * 描述：当前 API 配置源。
 */
class SplashPreApi {

    /**
     * One domain read from a config file, together with the normalized config URL it was read
     * from.
     */
    data class ApiDomainCandidate(
        val domain: String,
        val sourceUrl: String
    )

    /**
     * A separator-joined list that apiDomains splits on semicolons, commas or newlines before use.
     */
    private val defaultDomainUrlList: String =
        "https://config-primary.example/config/url.txt;" +
            "https://config-backup.example/config/url.txt"

    companion object {
        @Volatile
        private var instance: SplashPreApi? = null

        /**
         * 获取启动页 API 配置单例。
         */
        fun get(): SplashPreApi {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock keeps two racing threads from each creating
            // one.
            return instance ?: synchronized(SplashPreApi::class.java) {
                instance ?: SplashPreApi().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Performs a blocking GET and returns the whole body decoded as UTF-8, so callers must stay
     * off the main thread; apiDomains uses Dispatchers.IO.
     */
    private fun fetchText(url: String): String {
        val connection = (URL(url).openConnection() as HttpURLConnection)
        try {
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            connection.instanceFollowRedirects = true
            connection.requestMethod = "GET"
            // Used as the version in the User-Agent when the package lookup below throws.
            var versionName = "1.0.0"
            try {
                versionName = "${
                    AppContainer.getApplication().packageManager
                        .getPackageInfo(AppContainer.getApplication().packageName, 0).versionName
                }"
            } catch (e: Exception) {
                // 获取失败时使用默认版本号
            }
            connection.setRequestProperty(
                "User-Agent",
                "SplashClient/${versionName}"
            )
            connection.setRequestProperty("Accept", "text/plain, */*")
            connection.setRequestProperty("X-App-Platform", "Android")

            val responseCode = connection.responseCode
            // Any non-2xx status becomes an IOException, which runCatching in apiDomains absorbs
            // so that source is skipped.
            if (responseCode !in 200..299) {
                throw IOException("OSS config request failed with HTTP $responseCode")
            }
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText()
            }
        } finally {
            // Runs on success, on an HTTP error and when reading fails.
            connection.disconnect()
        }
    }

    /**
     * 从 OSS 拉取候选 API 域名列表。
     */
    suspend fun apiDomains(): MutableList<ApiDomainCandidate> = withContext(Dispatchers.IO) {
        val results = mutableListOf<ApiDomainCandidate>()
        val ossUrlList = defaultDomainUrlList.split(";", ",", "\n").map {
            it.trim()
        }.filter {
            it.isNotEmpty()
        }.map {
            when {
                it.endsWith("url.txt") -> it
                it.endsWith('/') -> "${it}url.txt"
                else -> "$it/url.txt"
            }
        }.distinct()
        // Sources are fetched one after another, so the result keeps the order of the configured
        // list.
        ossUrlList.forEach { url ->
            runCatching {
                fetchText(url).trim()
            }.onSuccess { domain ->
                if (!domain.isNullOrEmpty()) {
                    results.add(ApiDomainCandidate(domain, url))
                }
            }.onFailure {
                it.message
            }
        }
        results
    }
}
