package popup

/** Told when a popup has been dismissed. */
fun interface OnPopupDismissListener {
    fun onDismiss()
}
