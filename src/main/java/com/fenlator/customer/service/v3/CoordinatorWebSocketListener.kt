/*
 * Listens to one OkHttp web socket that is tagged with the generation number it was created under.
 * Open and message events act only while that number still equals the coordinator's current
 * socketGeneration, so events from sockets that have been replaced are dropped. Closing and
 * failure always pass the generation on to handleSocketClosed. On open, it starts a ping loop in
 * the shared pingScope.
 */
package com.fenlator.customer.service.v3

import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class CoordinatorWebSocketListener(
    private val generation: Int,
    private val info: CustomerServiceSocketInfo,
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (generation != CustomerServiceNotificationCoordinator.socketGeneration) return
        // Cancelling the previous job first keeps only one ping loop running at a time.
        CustomerServiceNotificationCoordinator.activePingJob?.cancel()
        CustomerServiceNotificationCoordinator.activePingJob = CustomerServiceNotificationCoordinator.pingScope.launch {
            while (isActive) {
                // Waits half the heartbeat, but never less than 10 seconds. For example, a
                // heartbeat of 60 gives 30 s, and a heartbeat of 14 gives 7, which is raised to 10
                // s.
                delay(max(info.heartbeatSeconds / 2, 10) * 1_000L)
                // heartbeat
                webSocket.send("{\"type\":\"ping\"}")
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Any frame whose text lacks "pong" is reported as unexpected.
        if (generation == CustomerServiceNotificationCoordinator.socketGeneration && !text.contains("\"pong\"")) {
            CustomerServiceNotificationCoordinator.reportUnexpectedMessage()
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        CustomerServiceNotificationCoordinator.handleSocketClosed(generation)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        CustomerServiceNotificationCoordinator.handleSocketClosed(generation)
    }
}
