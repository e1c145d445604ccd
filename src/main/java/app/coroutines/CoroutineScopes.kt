package app.coroutines

import app.network.auth.TokenOutInterceptor

/** Process-wide holders of the request layer. */
object CoroutineScopes {
    /** Handles the session error codes of API answers; set by the newest TokenOutInterceptor. */
    @JvmStatic var errorHandler: TokenOutInterceptor? = null
}
