package app.network.auth

/**
 * The styles of the tips popup (SimpleTipsPopup): which buttons it shows and the flag code that its
 * click listener gets. The session errors use the error code as the flag code, which the listener
 * reads (1014 offers a password reset, 1008 the support page, 1012 a password reset, 1010 the other
 * login tab).
 */
object TipsPopupStyle {
    /** A question: cancel and ok. */
    @JvmField val DEFAULT = RequestParams.create(android.R.string.cancel, android.R.string.ok, -10001)

    /** Asks before a destructive action: cancel and ok. */
    @JvmField val CONFIRM = RequestParams.create(android.R.string.cancel, android.R.string.ok, -10001)

    /** A notice: ok only. */
    @JvmField val NOTICE = RequestParams.create(0, android.R.string.ok, -10001)

    /** A failed request: ok only. */
    @JvmField val ERROR = RequestParams.create(0, android.R.string.ok, -10001)

    /** Logged in on another device. */
    @JvmField val REQUEST_ERROR_1008 = RequestParams.create(android.R.string.cancel, android.R.string.ok, 1008)

    /** The session ended. */
    @JvmField val REQUEST_ERROR_GLOBAL2 = RequestParams.create(0, android.R.string.ok, 1009)

    /** The account has no password yet: ok goes to the other login tab. */
    @JvmField val REQUEST_ERROR_1010 = RequestParams.create(android.R.string.cancel, android.R.string.ok, 1010)

    /** Wrong password: ok (left) resets it. */
    @JvmField val REQUEST_ERROR_1012 = RequestParams.create(android.R.string.ok, android.R.string.cancel, 1012)

    /** The password was changed; reset it. */
    @JvmField val REQUEST_ERROR_1014 = RequestParams.create(android.R.string.ok, android.R.string.cancel, 1014)

    /** No network answer. */
    @JvmField val REQUEST_ERROR_504 = RequestParams.create(0, android.R.string.ok, 504)
}
