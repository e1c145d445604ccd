package app.callback

/** Completed once with the result of a deferred action (null when it has none). */
fun interface ResultCallback {
    fun complete(result: Any?)
}
