package network

import com.google.gson.Gson
import net.jalvovia.GsonHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Prepares a Retrofit builder for the app's API: base URL, the shared HTTP client and the Gson of the answers. */
object RetrofitSetup {
    /**
     * The client the APIs built here go through. The application installs the shared client
     * (net.jalvovia.HttpClientFactory.client: session headers, logout on the expired-session codes)
     * in FmApp.onCreate, before any API is built; until then a plain client.
     */
    @JvmStatic
    var client: OkHttpClient = OkHttpClient()

    /** Points [builder] at [baseUrl] with [client]; returns the Gson to read the answers with. */
    @JvmStatic
    fun configure(baseUrl: String, builder: Retrofit.Builder): Gson {
        builder.baseUrl(baseUrl).client(client)
        return GsonHolder.gson
    }
}
