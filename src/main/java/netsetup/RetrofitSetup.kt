package netsetup

import com.google.gson.Gson
import net.jalvovia.HttpClientFactory
import retrofit2.Retrofit

/**
 * Prepares a Retrofit builder for the app's API: the base URL given and the shared client (session
 * headers, logout on the expired-session codes). Returns the Gson the caller's converter uses.
 */
object RetrofitSetup {
    @JvmStatic
    fun prepare(baseUrl: String, builder: Retrofit.Builder): Gson {
        builder.baseUrl(baseUrl).client(HttpClientFactory.client)
        return Gson()
    }
}
