// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager), a library that no registry
// serves: only what the app's code calls, written from its callers.
package me.jessyan.retrofiturlmanager

import okhttp3.OkHttpClient

/**
 * Swaps the base URL of requests at run time. The app registers no alternative domain, so the
 * builder is handed back as it is and every request keeps its own URL.
 */
class RetrofitUrlManager private constructor() {
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    companion object {
        private val instance = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = instance
    }
}
