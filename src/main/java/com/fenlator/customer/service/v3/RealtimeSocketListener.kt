/*
 * Handles WebSocket events for one socket generation of CustomerServiceV3ViewModel and writes
 * straight into that view model's state and jobs. onOpen and onMessage first compare their
 * generation with viewModel.socketGeneration and ignore events from a replaced socket. onClosing
 * and onFailure instead pass the generation on to onSocketClosed. On open it resets the reconnect
 * count, stops polling and starts a heartbeat. Each parsed message then updates receipt markers,
 * rewrites a recalled message or triggers an incremental sync.
 */
package com.fenlator.customer.service.v3

import androidx.lifecycle.viewModelScope
import net.jalvovia.GsonHolder
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class RealtimeSocketListener(
    private val generation: Int,
    private val viewModel: CustomerServiceV3ViewModel,
    private val info: CustomerServiceSocketInfo
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (generation != viewModel.socketGeneration) return
        // A successful open zeroes the reconnect counter and cancels the polling job, since the
        // socket now delivers updates.
        viewModel.reconnectAttempt = 0
        viewModel.pollJob?.cancel()
        viewModel.mutableState.update { it.copy(realtimeState = "CONNECTED") }
        // The earlier heartbeat is cancelled so only one ping loop runs per view model.
        viewModel.heartbeatJob?.cancel()
        viewModel.heartbeatJob = viewModel.viewModelScope.launch {
            while (isActive) {
                // The ping interval is half the heartbeat, with a 10 s floor: heartbeatSeconds 60
                // gives 30000 ms, and 12 gives max(6, 10), which is 10000 ms.
                delay(max(info.heartbeatSeconds / 2, 10) * 1000L)
                webSocket.send("{\"type\":\"ping\"}")
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (generation != viewModel.socketGeneration) return
        // Text that cannot be parsed is dropped silently.
        val event = runCatching { GsonHolder.gson.fromJson(text, CustomerServiceRealtimeEvent::class.java) }.getOrNull() ?: return
        when {
            event.eventType == "message.receipt.updated" && event.payload["readerType"] == "AGENT" -> {
                // as? Number accepts whatever numeric type the parser produced; a missing value
                // becomes 0, which max leaves unchanged.
                val upToSequence = (event.payload["upToSequence"] as? Number)?.toLong() ?: 0L
                viewModel.mutableState.update {
                    if (event.payload["receiptType"] == "READ") {
                        // max keeps the markers from going backwards: a receipt for 5 arriving
                        // after one for 8 leaves 8. Receipt types other than READ move the
                        // delivered marker.
                        it.copy(peerReadUpToSequence = max(it.peerReadUpToSequence, upToSequence))
                    } else {
                        it.copy(peerDeliveredUpToSequence = max(it.peerDeliveredUpToSequence, upToSequence))
                    }
                }
            }
            // A blank or missing message number is ignored.
            event.eventType == "message.recalled" -> event.payload["messageNo"]?.toString()?.takeIf(String::isNotBlank)?.let { messageNo ->
                viewModel.mutableState.update { state ->
                    val messages = state.messages.map { message ->
                        if (message.messageNo == messageNo) {
                            // The recalled message becomes plain text, using the event's text or a
                            // default notice, and loses its attachments and AI feedback.
                            message.copy(
                                contentType = "TEXT",
                                payload = mapOf("text" to (event.payload["text"]?.toString() ?: "消息已撤回")),
                                attachments = emptyList(),
                                aiFeedback = null,
                                messageStatus = "RECALLED"
                            )
                        } else {
                            message
                        }
                    }
                    state.copy(messages = messages)
                }
            }
            // Any other non-pong event triggers an incremental sync, but only when it has no
            // conversation number or matches the current conversation.
            event.eventType != "pong" -> if (event.conversationNo == null || event.conversationNo == viewModel.mutableState.value.conversation?.conversationNo) {
                viewModel.sync(full = false)
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // The generation is passed so the view model can ignore closes from stale sockets.
        viewModel.onSocketClosed(generation)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        viewModel.onSocketClosed(generation)
    }
}
