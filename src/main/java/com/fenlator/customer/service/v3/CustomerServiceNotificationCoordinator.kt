package com.fenlator.customer.service.v3

import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.jalvovia.HttpClientFactory
import okhttp3.Request
import okhttp3.WebSocket

/** Unread customer-service messages over all conversations. */
data class CustomerServiceUnreadState(
    val total: Long = 0L,
    val conversations: List<CustomerServiceUnreadConversation> = emptyList(),
)

/**
 * Watches for customer-service replies while the app runs: polls the unread summary (and listens
 * on the realtime socket when the server offers one), publishes the unread state for badges, and an
 * alert when a conversation other than the one on screen gets new replies.
 */
object CustomerServiceNotificationCoordinator {
    private const val POLL_INTERVAL_MS = 30_000L

    internal val pingScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal var activePingJob: Job? = null
    internal var socketGeneration = 0
    private var socket: WebSocket? = null
    private var pollJob: Job? = null
    private var started = 0

    private val unread = MutableStateFlow(CustomerServiceUnreadState())
    private val alerts = MutableSharedFlow<CustomerServiceReplyAlert>(extraBufferCapacity = 8)

    /** The conversation on screen; it gets no alert. */
    private var currentConversationNo: String? = null
    /** conversationNo -> last sequence already seen or alerted. */
    private val seenSequence = HashMap<String, Long>()

    private var repository = CustomerServiceV3Repository()

    fun unreadStateFlow(): StateFlow<CustomerServiceUnreadState> = unread

    internal fun newMessageEvents(): Flow<CustomerServiceReplyAlert> = alerts

    internal fun replyAlerts(): Flow<CustomerServiceReplyAlert> = alerts

    /** A screen that shows replies is started; polling runs while any is. */
    fun start() {
        started++
        startPolling()
    }

    fun stop() {
        started = (started - 1).coerceAtLeast(0)
    }

    fun setConversationNo(conversationNo: String?) {
        currentConversationNo = conversationNo
    }

    /** The user saw the conversation up to its newest message. */
    fun recordConversationView(conversationNo: String?) {
        conversationNo ?: return
        unread.value.conversations.firstOrNull { it.conversationNo == conversationNo }?.let {
            seenSequence[conversationNo] = it.lastSequence
        }
    }

    /** Polls the unread summary until [stopPolling]; a second call does nothing. */
    fun startPolling() {
        if (pollJob?.isActive == true) return
        pollJob = pingScope.launch {
            while (isActive) {
                refreshNow(this@CustomerServiceNotificationCoordinator)
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    /** Ends the polling that [startPolling] began (the main screen stops it when it is no longer shown). */
    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    fun refresh() {
        pingScope.launch { refreshNow(this@CustomerServiceNotificationCoordinator) }
    }

    fun refreshUnread() = refresh()

    /** The signed-in user changed: drop what belongs to the old identity and read again. */
    fun refreshServiceKeys() {
        clearSession()
        CustomerServiceV3Repository.visitorToken = null
        seenSequence.clear()
        unread.value = CustomerServiceUnreadState()
        refresh()
    }

    /** Drops the realtime socket; the next refresh opens a new one. */
    fun clearSession() {
        socketGeneration++
        socket?.cancel()
        socket = null
        activePingJob?.cancel()
        activePingJob = null
    }

    @JvmStatic
    suspend fun refreshNow(coordinator: CustomerServiceNotificationCoordinator) {
        val summary = runCatching { coordinator.repository.unreadSummary() }.getOrNull() ?: return
        coordinator.unread.value = CustomerServiceUnreadState(summary.totalUnread, summary.conversations)
        for (conversation in summary.conversations) {
            val no = conversation.conversationNo
            val seen = coordinator.seenSequence[no] ?: 0L
            if (conversation.lastSequence <= seen || conversation.unreadCount <= 0L) continue
            coordinator.seenSequence[no] = conversation.lastSequence
            if (no != coordinator.currentConversationNo) {
                coordinator.alerts.tryEmit(CustomerServiceReplyAlert(no, conversation.unreadCount, conversation.lastSequence))
            }
        }
        coordinator.reconnectIfNeeded()
    }

    /** Opens the realtime socket when the server offers one and none is open. */
    suspend fun reconnectIfNeeded() {
        if (socket != null || started == 0) return
        val info = runCatching { repository.socketTicket(null) }.getOrNull() ?: return
        if (info.url.isBlank() || info.ticket.isBlank()) return
        val generation = ++socketGeneration
        val url = WebSocketUrlBuilder.buildWebSocketUrl(info.url, AppSettings.baseUrl, AppSettings.baseUrl, info.ticket, 0L)
        socket = HttpClientFactory.client.newWebSocket(Request.Builder().url(url).build(), CoordinatorWebSocketListener(generation, info))
    }

    /** Any message on the socket but a pong means something changed: read the summary again. */
    fun reportUnexpectedMessage() {
        refresh()
    }

    fun handleSocketClosed(generation: Int) {
        if (generation != socketGeneration) return
        socket = null
        activePingJob?.cancel()
        activePingJob = null
        pingScope.launch { reconnectAfterSocketClosed() }
    }
}

/** The same coordinator under the names the main screen uses. */
typealias CustomerServiceHelper = CustomerServiceNotificationCoordinator
typealias CustomerServiceMonitor = CustomerServiceNotificationCoordinator
