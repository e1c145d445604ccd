package app.ui

/** Work that was held back and runs later, when the task posted for it comes up. */
fun interface PendingAction {
    fun perform()
}
