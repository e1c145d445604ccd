package listener

/** Told when a popup or panel has been dismissed. */
interface DismissListener {
    fun onDismiss()
}
