package network

import com.google.gson.Gson
import net.jalvovia.GsonHolder
import net.jalvovia.HttpClientFactory
import retrofit2.Retrofit

/** Prepares a Retrofit builder for the app's API: base URL, the shared HTTP client and the Gson of the answers. */
object RetrofitSetup {
    /** Points [builder] at [baseUrl] with the shared client; returns the Gson to read the answers with. */
    @JvmStatic
    fun configure(baseUrl: String, builder: Retrofit.Builder): Gson {
        builder.baseUrl(baseUrl).client(HttpClientFactory.client)
        return GsonHolder.gson
    }
}
