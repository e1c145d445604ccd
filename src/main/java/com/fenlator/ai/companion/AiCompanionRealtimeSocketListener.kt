/*
 * Handles the WebSocket callbacks for one connection attempt, tagged with a generation number that
 * is checked against the coordinator's connectGeneration so that callbacks from replaced sockets
 * do nothing. On open it resets reconnect attempts, starts a ping loop in the coordinator's scope,
 * and starts or stops pending-message polling. Incoming text is parsed as a realtime event and
 * kept only if it matches the session id from isForegroundCheck. Delta and update events then go
 * to the coordinator's handlers in new coroutines. Failure and closure both defer to
 * resetIfCurrent.
 */
package com.fenlator.ai.companion

import net.jalvovia.GsonHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class AiCompanionRealtimeSocketListener(
    private val generation: Int,
    private val coordinator: AiCompanionRealtimeCoordinator,
    private val ticket: AiCompanionSocketTicket
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // Ignore callbacks from a socket that has since been replaced
        if (generation != coordinator.connectGeneration) {
            return
        }

        coordinator.reconnectAttempts = 0
        // Cancel any earlier heartbeat job before assigning a new one, so a reopened connection
        // does not keep two ping loops.
        coordinator.socketJob?.cancel()
        // Heartbeat at half the server interval, but no more often than every 10 seconds
        coordinator.socketJob = coordinator.scope.launch {
            while (isActive) {
                // With the default of 25 seconds, integer division gives 12, so a ping goes every
                // 12 seconds; 15 gives 7, which is raised to 10.
                delay(maxOf(ticket.heartbeatSeconds / 2, 10) * 1000L)
                webSocket.send("{\"type\":\"ping\"}")
            }
        }

        if (coordinator.shouldPollPending()) {
            coordinator.startPendingPolling()
            // Poll once right away, then let updatePendingPolling adjust polling after that poll
            // finishes.
            coordinator.scope.launch {
                coordinator.pollPending()
                coordinator.updatePendingPolling()
            }
        } else {
            coordinator.pendingPollJob?.cancel()
            coordinator.pendingPollJob = null
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (generation != coordinator.connectGeneration) {
            return
        }

        // Text that fails to parse, or parses to null, is dropped without any handling.
        val event = try {
            GsonHolder.gson.fromJson(text, AiCompanionRealtimeEvent::class.java)
        } catch (_: Throwable) {
            null
        } ?: return

        // Only handle events for the session that is currently active
        val activeSessionId = coordinator.isForegroundCheck()
        val payload = event.payload
        if (activeSessionId == null || payload == null || payload.sessionId != activeSessionId) {
            return
        }

        when {
            event.eventType == "ai.message.delta" &&
                payload.messageId != null &&
                payload.sequence != null -> {
                val messageId: Long = payload.messageId ?: return
                val sequence: Int = payload.sequence ?: return
                coordinator.scope.launch {
                    coordinator.onDeltaAction(messageId, sequence, payload)
                }
            }

            event.eventType == "ai.message.updated" -> {
                coordinator.scope.launch {
                    coordinator.onUpdatedAction(payload)
                }
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Resets only when this listener's generation is still the current one.
        AiCompanionRealtimeCoordinator.resetIfCurrent(coordinator, generation)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        AiCompanionRealtimeCoordinator.resetIfCurrent(coordinator, generation)
    }
}
