package net

import com.google.gson.Gson
import net.jalvovia.GsonHolder
import retrofit2.Retrofit

/** Sets up a Retrofit builder for one API: its base URL. */
object RetrofitConfigurer {
    /** Points [builder] at [baseUrl] and returns the Gson its converter should use. */
    @JvmStatic
    fun configure(baseUrl: String, builder: Retrofit.Builder): Gson {
        builder.baseUrl(baseUrl)
        return GsonHolder.gson
    }
}
