package app.network

import okhttp3.OkHttpClient

/** A source of the HTTP client that a Retrofit builder is given (see SwitchCallback.configureGson). */
interface NetworkConfig {
    /** The client the API's requests go through. */
    fun clientOption(): OkHttpClient
}
