/*
 * Fetches a socket ticket for maxSequence and connects with it; if that fails, a reconnect is
 * scheduled only while foreground holds.
 */
package com.fenlator.customer.service.v3

import kotlin.coroutines.cancellation.CancellationException

private suspend fun CustomerServiceV3ViewModel.refreshAndConnectRealtime() {
    runCatching { repository.socketTicket(maxSequence) }
        .onSuccess(::connectSocket)
        .onFailure {
            // Rethrown so that cancellation ends the coroutine instead of scheduling a reconnect.
            if (it is CancellationException) throw it
            if (foreground) scheduleReconnect()
        }
}
