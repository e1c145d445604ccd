package com.fenlator.common.manager

/** Dialogs waiting to be shown by the main screen; cleared when it finishes for good. */
object DialogQueue {
    val pending = ArrayDeque<Runnable>()
}
