package app.toggle

/** Told when something is switched on or off. */
fun interface ToggleCallback {
    fun onToggle(on: Boolean)
}
