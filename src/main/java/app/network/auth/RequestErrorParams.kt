package app.network.auth

/**
 * The tips popups of the session errors: the error code is the popup's flag code, which the click
 * listener reads (1014 offers a password reset, 1008 the support page).
 */
object RequestErrorParams {
    /** Logged in on another device. */
    @JvmField val REQUEST_ERROR_1008 = RequestParams.create(android.R.string.cancel, android.R.string.ok, 1008)

    /** The session ended. */
    @JvmField val REQUEST_ERROR_GLOBAL2 = RequestParams.create(0, android.R.string.ok, 1009)

    /** The password was changed; reset it. */
    @JvmField val REQUEST_ERROR_1014 = RequestParams.create(android.R.string.ok, android.R.string.cancel, 1014)

    /** No network answer. */
    @JvmField val REQUEST_ERROR_504 = RequestParams.create(0, android.R.string.ok, 504)
}
