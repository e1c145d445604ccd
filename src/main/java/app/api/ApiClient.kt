package app.api

import top.lanrolia.common.AppContainer
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.fenlator.ext.logInfo
import com.squareup.moshi.Moshi
import interceptor.NetworkCheckInterceptor
import app.network.auth.TokenOutInterceptor
import interceptor.HeaderInterceptor
import interceptor.LoggingInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.settings.AppSettings
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * API 客户端
 *
 * 配置 Retrofit、OkHttp 及拦截器，提供 [ApiService] 实例
 */
object ApiClient {
    private val TAG = ApiClient::class.simpleName
    private var retrofit: Retrofit? = null

    private val cookieJarLazy  = lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(AppContainer.getApplication()))
    }

    /**
     * Kotlin lazy is synchronized by default, so one Retrofit is built. The base URL is read once,
     * so later AppSettings changes have no effect until restart.
     */
    private val serviceLazy = lazy {
        if(retrofit==null) {
            // An empty setting falls back to the default host. Retrofit requires a base URL ending
            // in "/".
            val baseUrl = if (AppSettings.getApiDomain2().isNotEmpty()) AppSettings.getApiDomain2() else "https://www.wanandroid.com/"
            logInfo(TAG)
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            retrofit = Retrofit.Builder()
                .client(OkHttpClient().newBuilder().apply {
                    val cacheDir = File(AppContainer.getApplication().cacheDir,"cache")
                    // 50 * 1024 * 1024 = 52,428,800 bytes, which fits in Int. Cache takes it as
                    // Long.
                    val CACHE_SIZE = 50 * 1024 * 1024 // 50 MB
                    val cache = Cache(cacheDir, CACHE_SIZE.toLong())
                    // Application interceptors run in the order added, before the cache is
                    // consulted.
                    addInterceptor(NetworkCheckInterceptor())
                    addInterceptor(HeaderInterceptor())
                    addInterceptor(TokenOutInterceptor())
                    addInterceptor(LoggingInterceptor())
                    cache(cache) // 设置缓存
                    cookieJar(cookieJarLazy.value)
                    connectTimeout(15, TimeUnit.SECONDS)
                    readTimeout(15, TimeUnit.SECONDS)
                    writeTimeout(15, TimeUnit.SECONDS)
                    // 连接失败时自动重试
                    retryOnConnectionFailure(true)
                }.build())
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
        // retrofit is only assigned inside this block, so it is non-null here.
        retrofit!!.create(ApiService::class.java)
    }

    val service: ApiService
        get() = serviceLazy.value
}
