package retrofitsetup

import com.google.gson.Gson
import net.jalvovia.GsonHolder
import net.jalvovia.HttpClientFactory
import retrofit2.Retrofit

/** Sets up a Retrofit builder for one API: its base URL and the app's shared HTTP client. */
object RetrofitSetup {
    /** Points [builder] at [baseUrl] with the shared client and returns the Gson its converter should use. */
    @JvmStatic
    fun prepare(baseUrl: String, builder: Retrofit.Builder): Gson {
        builder.baseUrl(baseUrl).client(HttpClientFactory.client)
        return GsonHolder.gson
    }
}
