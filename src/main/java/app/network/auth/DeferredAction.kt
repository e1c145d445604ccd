package app.network.auth

/**
 * Runnable that performs a deferred task selected by [kind]. Kind 0 shows the token interceptor's
 * tips popup; no caller of the app selects another kind.
 */
class DeferredAction : Runnable {

    val kind: Int
    val owner: Any?
    val payload: Any?
    val extra: Any?

    /**
     * Shared constructor. kind picks the branch in run(), and owner, payload and extra must have
     * the types that branch casts to, or run() throws ClassCastException.
     */
    constructor(owner: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.extra = extra
    }

    override fun run() {
        // Any other kind does nothing.
        when (kind) {
            0 -> {
                // Kind 0 is posted by showTipsPopup when it is called off the main thread, so the
                // popup is built on the main looper.
                val owner = this.owner as TokenOutInterceptor
                val p = this.payload as RequestParams
                val t = this.extra as String
                owner.showTipsPopup(p, t)
            }

            else -> {}
        }
    }
}
