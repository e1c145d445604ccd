package app.callback

/** Receives one value, such as the selection of a picker. */
interface ValueCallback {
    fun onValue(value: Any?)
}
