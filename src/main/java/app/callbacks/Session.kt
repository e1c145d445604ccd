package app.callbacks

/**
 * A session whose end its [listener] hears of; once [closed] is set the listener is not told
 * again.
 */
class Session(val listener: Listener) {

    @Volatile
    var closed: Boolean = false

    /** Told when the session has ended. */
    fun interface Listener {
        fun onClosed(session: Session)
    }
}
