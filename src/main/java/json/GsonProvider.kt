package json

import com.google.gson.Gson

/**
 * The one Gson the app shares (Retrofit converters, the util library's delegate).
 */
object GsonProvider {
    private val gson: Gson by lazy { Gson() }

    fun gson(): Gson = gson
}
