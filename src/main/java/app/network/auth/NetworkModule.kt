/*
 * Builds the app's Retrofit HomeApi once, on first use, against the domain from AppSettings, with
 * a Gson converter and a client from HttpClientFactory. The object's init registers the system
 * config name before either lazy value can be created.
 */
package app.network.auth

import com.google.gson.GsonBuilder
import config.SystemConfig
import gsonconverter.GsonConverterFactory
import net.jalvovia.HttpClientFactory
import retrofit2.Retrofit
import app.settings.AppSettings

object NetworkModule {

    @JvmField
    val nullValue: Any? = null

    init {
        SystemConfig.instance.register("com.waqufm.system")
    }

    /**
     * With SYNCHRONIZED, concurrent first callers block and then share one instance. Reading
     * CookieSession.instance.value first makes the cookie session exist before the client is
     * built.
     */
    private val apiServiceLazy: Lazy<HomeApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CookieSession.instance.value
        val apiDomain = AppSettings.getApiDomain2()
        val retrofit = Retrofit.Builder()
            .baseUrl(apiDomain)
            .client(HttpClientFactory.buildClient())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
        retrofit.create(HomeApi::class.java)
    }

    private val okHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CookieSession.instance.value
        HttpClientFactory.buildClient()
    }

    /**
     * JvmStatic lets Java callers use NetworkModule.getApiService() without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getApiService(): HomeApi = apiServiceLazy.value
}
