/*
 * Outcome of an enqueue: accepted, already running, or an optional error message.
 */
package com.fenlator.offline

data class OfflineEnqueueResult(val accepted: Boolean, val alreadyRunning: Boolean = false, val errorMessage: String? = null)
