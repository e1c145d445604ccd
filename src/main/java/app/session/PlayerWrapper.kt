package app.session

import android.os.Handler

/** A player wrapper that may belong to a session; the session's handler runs its calls. */
interface PlayerWrapper {
    fun hasSession(): Boolean
    fun getSession(): Session

    interface Session {
        val handler: Handler
    }
}
