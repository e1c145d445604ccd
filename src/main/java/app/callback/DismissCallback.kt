package app.callback

/** Told when a popup or screen part has been dismissed. */
interface DismissCallback {
    fun onDismiss()
}
