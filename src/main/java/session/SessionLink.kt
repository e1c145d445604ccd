package session

import android.os.Handler

/** A controller's link to its media session. */
interface SessionLink {
    /** Whether the link is connected to the session. */
    fun isConnected(): Boolean

    /** The handler the link's work runs on and the object it serves; null before the link is set up. */
    fun handlerHolder(): HandlerHolder?

    /** A handler together with the object whose work it runs. */
    interface HandlerHolder {
        val handler: Handler
        val target: Any?
    }
}
