package support

import android.util.Log
import com.google.gson.Gson
import net.jalvovia.GsonHolder
import retrofit2.Retrofit

/** Small shared helpers of the API callers. */
object Helpers {
    /** Points [builder] at [baseUrl] and returns the Gson its converter should use. */
    @JvmStatic
    fun prepareRetrofit(baseUrl: String, builder: Retrofit.Builder): Gson {
        builder.baseUrl(baseUrl)
        return GsonHolder.gson
    }

    /** Logs [message] followed by the response [code] under [tag]. */
    @JvmStatic
    fun logWithCode(code: Int, message: String, tag: String) {
        Log.w(tag, message + code)
    }
}
