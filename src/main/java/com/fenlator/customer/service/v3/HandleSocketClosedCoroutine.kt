package com.fenlator.customer.service.v3

import kotlinx.coroutines.delay

/**
 * Waits before re-establishing the connection after the socket closed.
 */
internal suspend fun reconnectAfterSocketClosed() {
    delay(3_000) // delay before reconnecting
    // The session is cleared before the reconnect check runs.
    CustomerServiceNotificationCoordinator.clearSession()
    CustomerServiceNotificationCoordinator.reconnectIfNeeded()
}
