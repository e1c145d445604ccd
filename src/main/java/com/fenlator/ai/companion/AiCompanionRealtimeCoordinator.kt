/*
 * Keeps the companion's realtime WebSocket open and polls pending messages while it is down.
 * connectWithFreshTicket fetches a ticket, builds the socket URL and opens a socket whose listener
 * carries a generation number. When that socket ends, resetIfCurrent clears state only for the
 * current generation, restarts polling and schedules a backoff reconnect, which calls
 * connectWithFreshTicket again. All jobs run in the given lifecycle scope and do nothing unless
 * started is true. connectJob also stops connect and reconnect attempts from overlapping.
 */
package com.fenlator.ai.companion

import androidx.lifecycle.LifecycleCoroutineScope
import net.jalvovia.HttpClientFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.WebSocket
import app.settings.AppSettings
import java.net.URI
import java.util.Locale

/**
 * Gap between polls while shouldPollPending holds.
 */
private const val POLL_INTERVAL_MS = 3_000L

class AiCompanionRealtimeCoordinator(
    val scope: LifecycleCoroutineScope,
    val api: AiCompanionApi,
    val onMessage: (String) -> Unit,
    val shouldPollPending: () -> Boolean,
    val pollPending: suspend () -> Unit,
    val onConnected: () -> Unit,
) {
    var started = false
    /**
     * Each connect attempt bumps this, and only a socket of the matching generation may reset
     * shared state.
     */
    var connectGeneration = 0
    /**
     * Sets the backoff step; from 4 on, the delay stays at its cap.
     */
    var reconnectAttempts = 0
    var webSocket: WebSocket? = null
    var connectJob: Job? = null
    var socketJob: Job? = null
    var pendingPollJob: Job? = null
    val handledEvents = LinkedHashMap<String, Any>()
    /** The session whose events are shown, or null while none is open. */
    var isForegroundCheck: () -> Long? = { null }
    /** Shows a delta or an updated reply. */
    var callback: suspend (AiCompanionRealtimePayload) -> Unit = {}
    /** messageId -> last delta sequence applied. */
    val pendingByKey = HashMap<Long, Int>()
    val pendingMessages = HashSet<Long>()

    /**
     * Builds a RealtimeDeltaCoroutine for this message and sequence and runs it at once.
     */
    suspend fun onDeltaAction(messageId: Long, sequence: Int, payload: AiCompanionRealtimePayload) =
        RealtimeDeltaCoroutine(this, messageId, sequence, payload)()

    /**
     * The payload is shown through callback before RealtimeMessageCoroutine runs in the
     * coordinator's scope.
     */
    suspend fun onUpdatedAction(payload: AiCompanionRealtimePayload) {
        callback(payload)
        RealtimeMessageCoroutine(payload, this).invoke(scope)
    }

    fun connectWithFreshTicket() {
        // Does nothing before start or while a fetch or backoff job is live, so repeated triggers
        // don't stack.
        if (!started || connectJob?.isActive == true) {
            return
        }
        // The bump comes before the old socket is cancelled, so that socket's late close report
        // fails resetIfCurrent's generation check.
        connectGeneration++
        socketJob?.cancel()
        socketJob = null
        webSocket?.cancel()
        webSocket = null
        connectJob =
            scope.launch {
                // A thrown error, a non-200 code or missing data all give a null ticket.
                val ticket: AiCompanionSocketTicket? =
                    runCatching { api.fetchSocketTicket() }
                        .getOrNull()
                        ?.takeIf { it.code == 200 }
                        ?.data
                // Cleared before any return, so later connect or reconnect calls aren't blocked by
                // this finished job.
                connectJob = null
                // Stopping may have happened while the ticket was being fetched.
                if (!started) {
                    return@launch
                }
                if (ticket == null || ticket.url.isBlank() || ticket.ticket.isBlank()) {
                    startPendingPolling()
                    scheduleReconnect()
                    return@launch
                }
                // This is the value the new listener reports back to resetIfCurrent.
                val generation = ++connectGeneration
                startPendingPolling()
                val preferredBaseUrl = AppSettings.baseUrl
                // Fixed override of the fallback base URL; empty means the site default.
                val fallbackBaseUrl = "".trim().ifEmpty { null } ?: AppSettings.baseUrl
                val endpointUrl = ticket.url
                val ticketValue = ticket.ticket
                // A malformed ticket URL makes this constructor throw inside the launched job.
                var uri = URI(endpointUrl.trim())
                val preferredUri = AiCompanionEndpoints.parseEndpointUrl(preferredBaseUrl)
                val fallbackUri = AiCompanionEndpoints.parseEndpointUrl(fallbackBaseUrl)
                if (preferredUri != null) {
                    // Keep the endpoint's path and query, but connect to the preferred host.
                    val endpointPath = uri.path.orEmpty()
                    val path =
                        if (endpointPath.isBlank()) {
                            preferredUri.path.orEmpty().ifBlank { "/" }
                        } else {
                            endpointPath
                        }
                    uri =
                        URI(
                            preferredUri.scheme,
                            preferredUri.userInfo,
                            preferredUri.host,
                            preferredUri.port,
                            path,
                            uri.query,
                            uri.fragment,
                        )
                } else if (!uri.isAbsolute) {
                    if (fallbackUri == null) {
                        throw IllegalArgumentException("No valid AI WebSocket base URL")
                    }
                    uri = fallbackUri.resolve(uri)
                }
                // https and wss map to wss, while http, ws or a missing scheme map to ws.
                val socketScheme =
                    if (uri.scheme?.lowercase(Locale.ROOT) in setOf("https", "wss")) "wss" else "ws"
                // For example, an endpoint query "x=1" with ticket T gives "x=1&v=3&aiTicket=T".
                val query =
                    buildList {
                        uri.query?.takeIf { it.isNotBlank() }?.let { add(it) }
                        add("v=3")
                        add("aiTicket=$ticketValue")
                    }.joinToString("&")
                val path = uri.path.orEmpty().ifBlank { "/" }
                val socketUrl =
                    URI(socketScheme, uri.userInfo, uri.host, uri.port, path, query, uri.fragment).toString()
                // OkHttp accepts ws and wss URLs here and maps them to HTTP for the upgrade.
                val request = Request.Builder().url(socketUrl).build()
                webSocket =
                    HttpClientFactory.client.newWebSocket(
                        request,
                        AiCompanionRealtimeSocketListener(
                            generation,
                            this@AiCompanionRealtimeCoordinator,
                            ticket,
                        ),
                    )
            }
    }

    /**
     * Starts polling while pending work exists and cancels it otherwise.
     */
    fun updatePendingPolling() {
        if (shouldPollPending()) {
            startPendingPolling()
        } else {
            pendingPollJob?.cancel()
            pendingPollJob = null
        }
    }

    fun scheduleReconnect() {
        if (!started || connectJob?.isActive == true) {
            return
        }
        connectJob =
            scope.launch {
                // Exponential backoff: 1s doubled per attempt, capped at 15s.
                val delayMs = minOf(1_000L shl reconnectAttempts.coerceIn(0, 4), 15_000L)
                reconnectAttempts++
                delay(delayMs)
                // This job is still active here, so without clearing it, connectWithFreshTicket
                // would see it and return at once.
                connectJob = null
                connectWithFreshTicket()
            }
    }

    fun startPendingPolling() {
        if (!started || !shouldPollPending()) {
            return
        }
        // A live polling job is reused, so calling this again is harmless.
        if (pendingPollJob?.isActive == true) {
            return
        }
        pendingPollJob =
            scope.launch {
                // The first poll waits one interval. The check before and after each poll ends the
                // loop as soon as nothing is pending.
                while (isActive) {
                    delay(POLL_INTERVAL_MS)
                    if (!shouldPollPending()) {
                        return@launch
                    }
                    pollPending()
                    if (!shouldPollPending()) {
                        return@launch
                    }
                }
            }
    }

    companion object {
        // Clears the socket state when the socket of the given generation has gone away,
        // then falls back to polling and reconnects.
        @JvmStatic
        fun resetIfCurrent(coordinator: AiCompanionRealtimeCoordinator, generation: Int) {
            // A stale socket that closes after a newer connect began must not tear down the newer
            // socket.
            if (generation != coordinator.connectGeneration) {
                return
            }
            coordinator.webSocket = null
            coordinator.socketJob?.cancel()
            coordinator.socketJob = null
            // After stop, only the socket state is cleared.
            if (coordinator.started) {
                coordinator.startPendingPolling()
                coordinator.scheduleReconnect()
            }
        }
    }
}
