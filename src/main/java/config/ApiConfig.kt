package config

import app.settings.AppSettings

/** The API base URL under the names the API classes read: the stored api_domain setting. */
object ApiConfig {
    @JvmStatic val baseUrl: String get() = AppSettings.baseUrl
    @JvmStatic val BASE_URL: String get() = AppSettings.baseUrl
    @JvmStatic val current: String get() = AppSettings.baseUrl
    @JvmStatic val instance: String get() = AppSettings.baseUrl
}

/** Same base URL as [ApiConfig]. */
object ApiEnvironment {
    @JvmStatic val current: String get() = AppSettings.baseUrl
}

/** Same base URL as [ApiConfig]. */
object NetConfig {
    @JvmStatic val current: String get() = AppSettings.baseUrl
    @JvmStatic val settings: String get() = AppSettings.baseUrl
}

/** Same base URL as [ApiConfig]. */
object HttpConfig {
    @JvmStatic fun getHost(): String = AppSettings.baseUrl
}

/** Same base URL as [ApiConfig]. */
object EndpointResolver {
    @JvmStatic val requestApiBase: String get() = AppSettings.baseUrl
}
