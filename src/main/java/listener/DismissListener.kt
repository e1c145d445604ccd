package listener

/** Told when a popup or panel has been dismissed. */
fun interface DismissListener {
    fun onDismiss()
}
