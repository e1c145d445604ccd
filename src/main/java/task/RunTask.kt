package task

/** Runs [block] at once, on the calling thread. */
inline fun runTask(block: () -> Unit) = block()
