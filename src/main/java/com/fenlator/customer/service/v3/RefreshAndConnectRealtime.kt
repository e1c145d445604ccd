package com.fenlator.customer.service.v3

private suspend fun CustomerServiceV3ViewModel.refreshAndConnectRealtime() {
    // A reconnect is scheduled only while in the foreground.
    runCatching { repository.socketTicket(maxSequence) }
        .onSuccess(::connectSocket)
        .onFailure { if (foreground) scheduleReconnect() }
}
