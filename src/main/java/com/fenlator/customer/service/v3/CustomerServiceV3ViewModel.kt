/*
 * Runs a customer-service chat screen by keeping one StateFlow of UI state, which every action
 * changes through copy, and by calling the repository from viewModelScope coroutines. Bootstrap
 * loads the entry data and the active conversation's snapshot, publishes them and opens a
 * WebSocket. Polling every 5 s fills in whenever the socket is not connected, and reconnects back
 * off exponentially. Send actions create the conversation on demand and then run a full sync, and
 * syncs are serialized by a mutex and merged into the list by stable key. A separate recovery
 * panel tracks method choice, per-method retry times and code verification. The host calls
 * initialize, then onForeground and onBackground with the screen lifecycle.
 */
package com.fenlator.customer.service.v3

import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.AppSettings
import net.jalvovia.HttpClientFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.WebSocket
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class CustomerServiceV3ViewModel : ViewModel() {
    /**
     * One repository per view model, used by every network step below.
     */
    internal val repository = CustomerServiceV3Repository()
    /**
     * Internal, so it can be written from outside this class within the module; _state and state
     * are views of this same flow.
     */
    internal val mutableState = MutableStateFlow(CustomerServiceV3UiState())
    private val _state get() = mutableState
    /**
     * Read-only view for the UI; it reflects every update made through mutableState or _state.
     */
    val state: StateFlow<CustomerServiceV3UiState> = _state.asStateFlow()

    /** The screen state (the feedback popup's name for it). */

    /** The chat's screen state (as [state]). */
    val uiState: StateFlow<CustomerServiceV3UiState> get() = state

    // Entry parameters forwarded to bootstrap and to conversation creation.
    internal var entryScene = "ACCOUNT_HELP"
    /**
     * Null when the entry screen is unknown; it is sent as the "sourcePage" entry of the creation
     * context.
     */
    internal var sourcePage: String? = null
    /**
     * Set by initialize, updateEntryContext and openConversation, cleared by resetConversation;
     * only bootstrap reads it.
     */
    private var requestedConversationNo: String? = null
    /**
     * Merged with entryScene and sourcePage whenever a conversation is created, and those two keys
     * override same-named keys here.
     */
    internal var entryContext: Map<String, Any?> = emptyMap()

    /**
     * The current polling loop; startPolling cancels the previous one before launching, so at most
     * one loop runs from here.
     */
    internal var pollJob: Job? = null
    private var webSocket: WebSocket? = null
    /**
     * Gates socket connection, reconnects and read receipts; true only between onForeground and
     * onBackground/onCleared.
     */
    internal var foreground = false
    /**
     * Incremented by both stopSocket and connectSocket; a socket callback carrying an older number
     * is treated as stale by onSocketClosed.
     */
    internal var socketGeneration = 0
        private set
    private var reconnectJob: Job? = null
    /**
     * Number of backoff steps taken so far; scheduleReconnect derives its delay from it.
     */
    internal var reconnectAttempt = 0
    /**
     * Cancelled whenever the socket closes or is stopped.
     */
    internal var heartbeatJob: Job? = null
    /**
     * Highest sequence a READ receipt has been sent for, so equal or lower sequences are skipped;
     * reset to 0 on receipt failure and when switching conversation.
     */
    private var lastReadSequence = 0L
    /**
     * Serializes performSync, so a poll and a full sync never interleave their reads and merges.
     */
    private val syncMutex = Mutex()

    /**
     * Resume point sent with socket tickets and URLs: the larger of the conversation's
     * lastSequence and the highest message sequence, with missing values counted as 0; e.g.
     * lastSequence 40 and messages up to 42 give 42.
     */
    val maxSequence: Long
        get() = maxOf(_state.value.conversation?.lastSequence ?: 0L,
            _state.value.messages.maxOfOrNull { it.sequence ?: 0L } ?: 0L)

    /** Load the recovery capability for the active conversation. */
    fun loadRecoveryCapability() {
        // Both values are read once, before any network call, to decide eligibility.
        val conversation = _state.value.conversation
        val bootstrap = _state.value.bootstrap
        if (!CustomerServiceRecovery.isRecoveryEligible(bootstrap?.identity?.type, conversation, bootstrap?.selfRecovery)) {
            // An ineligible conversation fills the panel with an error only: a closed conversation
            // gives CS_CONVERSATION_CLOSED, every other case CS_RECOVERY_DISABLED.
            _state.update { state ->
                state.copy(
                    recovery = CustomerServiceRecoveryUiState(
                        errorCode = if (conversation?.status == "CLOSED") "CS_CONVERSATION_CLOSED" else "CS_RECOVERY_DISABLED"
                    )
                )
            }
            return
        }
        // Eligible but without a conversation number: nothing happens and the panel is left as it
        // was.
        val conversationNo = conversation?.conversationNo ?: return
        viewModelScope.launch {
            // Replaces the whole recovery panel, so an earlier selection, retry times and result
            // are dropped while loading.
            _state.update { state -> state.copy(recovery = CustomerServiceRecoveryUiState(loading = true)) }
            runCatching { repository.recoveryCapability(conversationNo) }
                .onSuccess { capability ->
                    _state.update { state ->
                        val methods = CustomerServiceRecovery.resolveRecoveryMethods(capability)
                        // Password is preselected whenever the server offers it.
                        val method = RecoveryMethod.PASSWORD.takeIf { it in methods } ?: methods.firstOrNull()
                        // The panel is usable (errorCode null) only when the capability is
                        // enabled, allowed and offers at least one method.
                        val errorCode = if (capability.enabled && capability.allowed &&
                            CustomerServiceRecovery.resolveRecoveryMethods(capability).isNotEmpty()
                        ) null else "CS_RECOVERY_DISABLED"
                        state.copy(recovery = CustomerServiceRecoveryUiState(capability = capability, selectedMethod = method, errorCode = errorCode))
                    }
                }
                .onFailure { exception -> reportRecoveryError(exception) }
        }
    }

    /** Select a method offered by the capability; ignored while a request is in flight. */
    fun selectVerificationMethod(method: RecoveryMethod) {
        // Checked inside update, so the test runs against the same state that is replaced.
        _state.update { state ->
            if (CustomerServiceRecovery.resolveRecoveryMethods(state.recovery.capability).contains(method) && !state.recovery.submitting && !state.recovery.sending) {
                state.copy(recovery = state.recovery.copy(selectedMethod = method, errorCode = null))
            } else {
                state
            }
        }
    }

    /** Reset the recovery panel to its initial state. */
    fun clearRecoveryError() {
        // Drops the capability, selection, retry times and result as well as the error, so
        // loadRecoveryCapability must run again before the panel works.
        _state.update { state -> state.copy(recovery = CustomerServiceRecoveryUiState()) }
    }

    /** Request a verification code for the selected method, respecting its retry time. */
    fun sendVerificationCode() {
        val state = _state.value
        val conversationNo = state.conversation?.conversationNo ?: return
        val method = state.recovery.selectedMethod ?: return
        // PASSWORD needs no code, so nothing is sent for it; a send or submit already running also
        // blocks a new request.
        if (method == RecoveryMethod.PASSWORD || state.recovery.sending || state.recovery.submitting) return
        if (!CustomerServiceRecovery.resolveRecoveryMethods(state.recovery.capability).contains(method)) return
        // Methods without a stored retry time use 0 and can send at once.
        val retryAt = state.recovery.retryAtByMethod[method] ?: 0L
        // elapsedRealtime is monotonic and unaffected by wall-clock changes; a stored time still
        // in the future blocks the send without an error.
        if (retryAt > SystemClock.elapsedRealtime()) return
        viewModelScope.launch {
            // While sending is true, selectVerificationMethod and submitRecovery refuse to act.
            _state.update { current -> current.copy(recovery = current.recovery.copy(sending = true, errorCode = null)) }
            runCatching { repository.sendRecoveryCode(conversationNo, method) }
                .onSuccess { result ->
                    val nextAt = SystemClock.elapsedRealtime() + result.retryAfterSeconds * 1000L
                    // Only this method's retry time changes; e.g. retryAfterSeconds 60 blocks the
                    // method for 60 000 ms from now, while other methods keep their own times.
                    _state.update { current ->
                        current.copy(recovery = current.recovery.copy(
                            sending = false,
                            retryAtByMethod = current.recovery.retryAtByMethod + (method to nextAt)
                        ))
                    }
                }
                .onFailure { exception -> reportRecoveryError(exception) }
        }
    }

    /** Verify a numeric code sent for the selected non-password method. */
    fun submitVerificationCode(code: String) {
        val method = _state.value.recovery.selectedMethod ?: return
        if (method != RecoveryMethod.PASSWORD) {
            // Only a code of 4 to 8 ASCII-independent digits is accepted: "12345" passes, while
            // "123" or "12a4" is dropped without any error state.
            if (Regex("^\\d{4,8}$").matches(code)) {
                // Passes a lambda, so submitRecovery supplies the conversation number and applies
                // its own guards.
                submitRecovery { conversationNo -> repository.recoverByCode(conversationNo, method, code) }
            }
        }
    }

    /** Run one recovery request for the open conversation unless another is in flight. */
    fun submitRecovery(request: suspend (String) -> CustomerServiceRecoverySyncResult) {
        // Taking the request as a suspend function lets every recovery flavour share the same
        // guards, busy flag and result handling.
        val state = _state.value
        val conversation = state.conversation ?: return
        val conversationNo = conversation.conversationNo ?: return
        // A closed conversation, or a send or submit already flagged, makes the call a no-op.
        if (state.recovery.submitting || state.recovery.sending || conversation.status == "CLOSED") return
        viewModelScope.launch {
            // Sets submitting and clears the error before the request, so the UI can show
            // progress.
            _state.update { current -> current.copy(recovery = current.recovery.copy(submitting = true, errorCode = null)) }
            // On success the server's result is stored in the panel; a failure goes to
            // reportRecoveryError, which also clears the busy flags.
            runCatching { request(conversationNo) }
                .onSuccess { result ->
                    _state.update { current -> current.copy(recovery = current.recovery.copy(submitting = false, result = result, errorCode = null)) }
                }
                .onFailure { exception -> reportRecoveryError(exception) }
        }
    }

    /**
     * Entry point for the screen; repeated calls after a successful bootstrap only refresh the
     * entry parameters.
     */
    fun initialize(
        entryScene: String,
        sourcePage: String?,
        requestedConversationNo: String?,
        entryContext: Map<String, Any?>,
    ) {
        // Entry parameters are always taken over; bootstrap runs only until it has loaded.
        this.entryScene = entryScene
        this.sourcePage = sourcePage
        this.requestedConversationNo = requestedConversationNo
        this.entryContext = entryContext
        // Once loaded, a new requestedConversationNo has no effect here; openConversation is what
        // switches conversations.
        if (_state.value.bootstrap != null) return
        bootstrap()
    }

    /**
     * Loads the bootstrap, adds the active conversation's snapshot, publishes the result and then
     * connects the socket; any failure is reported through reportError.
     */
    private fun bootstrap() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, errorCode = null) }
            runCatching {
                val bootstrap = repository.bootstrap(
                    scene = entryScene, sourcePage = sourcePage,
                    requestedConversationNo = requestedConversationNo, context = entryContext,
                )
                val conversation = bootstrap.activeConversation
                // A snapshot is only fetched when bootstrap names an active conversation.
                val snapshot = if (conversation != null) repository.snapshot(conversation.conversationNo) else null
                if (snapshot == null) {
                    bootstrap
                } else {
                    // The snapshot's conversation replaces bootstrap's, and its latest message is
                    // appended; distinctBy keeps the first copy per stable key, so a message
                    // already in recentMessages keeps bootstrap's version. Rows without a sequence
                    // sort last.
                    bootstrap.copy(
                        activeConversation = snapshot.conversation,
                        recentMessages = (bootstrap.recentMessages + listOfNotNull(snapshot.latestMessage))
                            .distinctBy { it.stableMessageNo }
                            .sortedBy { it.sequence ?: Long.MAX_VALUE },
                    )
                }
            }.onSuccess { bootstrap ->
                val oldestSequence = bootstrap.recentMessages.mapNotNull { it.sequence }.minOrNull()
                // hasMoreBefore is true only when the oldest known sequence is above 1; e.g.
                // oldest 37 gives true, oldest 1 gives false, and no sequenced message gives
                // false.
                _state.update {
                    it.copy(
                        loading = false, bootstrap = bootstrap, conversation = bootstrap.activeConversation,
                        messages = mergeMessages(emptyList(), bootstrap.recentMessages),
                        hasMoreBefore = oldestSequence != null && oldestSequence > 1L,
                    )
                }
                // Connecting after the state update lets maxSequence include the messages just
                // loaded.
                connectSocket(bootstrap.socket)
            }.onFailure(::reportError)
        }
    }

    /** Lazily load older messages for long manual histories. */
    fun loadOlderMessages() {
        // Needs a conversation and at least one sequenced message to page back from.
        val conversationNo = _state.value.conversation?.conversationNo ?: return
        val firstSequence = _state.value.messages.mapNotNull { it.sequence }.minOrNull() ?: return
        // Skips when the server reported no older history or a page is already loading.
        if (!_state.value.hasMoreBefore || _state.value.loadingOlder) return
        viewModelScope.launch {
            _state.update { it.copy(loadingOlder = true, errorCode = null) }
            runCatching {
                // Asks for up to 50 messages older than the current first sequence.
                repository.listMessages(conversationNo, afterSequence = null, beforeSequence = firstSequence, limit = 50)
            }.onSuccess { result ->
                _state.update {
                    // The peer delivered and read marks only move forward because of maxOf, so an
                    // older page never lowers them.
                    it.copy(
                        loadingOlder = false,
                        messages = mergeMessages(it.messages, result.messages),
                        hasMoreBefore = result.hasMoreBefore,
                        peerDeliveredUpToSequence = maxOf(it.peerDeliveredUpToSequence, result.peerDeliveredUpToSequence),
                        peerReadUpToSequence = maxOf(it.peerReadUpToSequence, result.peerReadUpToSequence)
                    )
                }
            }.onFailure { error -> _state.update { it.copy(loadingOlder = false, errorCode = error.message ?: "CS_SERVICE_UNAVAILABLE") } }
        }
    }

    /**
     * Suspends and throws on failure, so the caller handles errors; the state is not touched.
     */
    suspend fun fetchConversations() = repository.listConversations(1, 50)

    /** The user's orders that can be shown to support as an order card. */
    suspend fun loadMyOrders() = repository.listOrderOptions()

    /** The forms of the open conversation's category (all forms when there is none). */
    suspend fun loadBusinessForms(): List<CustomerServiceFormDefinition> =
        repository.listForms(_state.value.conversation?.categoryCode)

    /** Make sure a conversation exists, publish it and load its detail. */
    suspend fun loadConversationDetail() = ensureConversation().let { conversation ->
        _state.update { it.copy(conversation = conversation) }
        // The conversation is published before its detail is fetched, so it is visible even if
        // this call then fails.
        repository.getConversation(conversation.conversationNo)
    }

    /** The first message creates the conversation, keyed by the chosen quick question. */
    fun sendText(rawText: String, quickQuestion: CustomerServiceQuickQuestion?) {
        // Trimmed text is what gets sent; whitespace-only input, or a send already running, is
        // ignored.
        val text = rawText.trim()
        if (text.isBlank() || _state.value.sending) return
        // Closed conversations accept no messages.
        if (_state.value.conversation?.status == "CLOSED") return
        viewModelScope.launch {
            _state.update { it.copy(sending = true, errorCode = null) }
            runCatching {
                val current = _state.value.conversation
                if (current == null) {
                    // Without a chosen quick question, the first bootstrap quick question is used,
                    // or a new one whose prompt is the text.
                    val question = quickQuestion ?: createDraftMessage(text)
                    // With no conversation yet, the text travels as the first message of
                    // createConversation, so no separate sendText is made.
                    repository.createConversation(
                        question.categoryCode, text,
                        entryContext + mapOf("entryScene" to entryScene, "sourcePage" to sourcePage),
                    )
                } else {
                    // For an existing conversation the text is sent and the current conversation
                    // object is kept.
                    repository.sendText(current.conversationNo, text)
                    current
                }
            }.onSuccess { conversation ->
                _state.update { it.copy(sending = false, conversation = conversation) }
                // A full sync pulls the server's copy of the new message; polling then restarts,
                // which startPolling skips when connected or closed.
                sync(full = true)
                startPolling()
            }.onFailure(::reportError)
        }
    }

    /**
     * Unlike the other senders, the repository receives the quick question directly; no
     * conversation is ensured here.
     */
    fun sendMessageWithAttachments(text: String, quick: CustomerServiceQuickQuestion?, attachments: ArrayList<FeedbackAttachment>) {
        val content = text.trim()
        if (content.isBlank() || _state.value.sending) {
            // The attachments' video cover files are deleted when nothing is sent, so they are not
            // left behind.
            attachments.forEach { it.videoCoverFile?.delete() }
            return
        }
        if (_state.value.conversation?.status == "CLOSED") {
            // Same cleanup when the conversation is closed.
            attachments.forEach { it.videoCoverFile?.delete() }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(sending = true, errorCode = null) }
            runCatching { repository.sendMessageWithAttachments(content, quick, attachments) }
                .onSuccess { conversation ->
                    _state.update { it.copy(sending = false, conversation = conversation) }
                    sync(full = true)
                    startPolling()
                }
                .onFailure(::reportError)
        }
    }

    /**
     * Ensures a conversation, submits the form and runs a full sync; it does not restart polling.
     */
    fun submitForm(form: CustomerServiceFormDefinition, values: LinkedHashMap<String, Any?>, attachments: Map<String, Any?>) {
        if (_state.value.sending) return
        if (_state.value.conversation?.status == "CLOSED") return
        viewModelScope.launch {
            _state.update { it.copy(sending = true, errorCode = null) }
            runCatching {
                val conversation = ensureConversation()
                // The conversation from ensureConversation is returned, not an object from the
                // form response.
                repository.submitForm(conversation.conversationNo, form, values, attachments)
                conversation
            }.onSuccess { conversation ->
                _state.update { it.copy(sending = false, conversation = conversation) }
                sync(full = true)
            }.onFailure(::reportError)
        }
    }

    /** A quick question answered on the device: the question and its fixed answer join the thread. */
    fun addStaticQuickAnswer(question: CustomerServiceQuickQuestion, answer: String?) {
        // Both rows share one timestamp, and the answer's createdAt is one higher; e.g. now = 1000
        // gives question 1000 and answer 1001.
        val now = System.currentTimeMillis()
        // The "local-" client ids keep the rows apart from server ones; they have no sequence, so
        // they sort after all sequenced messages, and nothing is sent to the server.
        val local = listOf(
            CustomerServiceMessage(clientMessageId = "local-q-$now", senderType = "USER", payload = mapOf("text" to question.title), createdAt = now),
            CustomerServiceMessage(clientMessageId = "local-a-$now", senderType = "AI", payload = mapOf("text" to (answer ?: question.prompt)), createdAt = now + 1),
        )
        // The merge puts the pair into the list under the same ordering rules as server rows.
        _state.update { it.copy(messages = mergeMessages(it.messages, local)) }
    }

    /** Rate a closed conversation with a score from 1 to 5. */
    fun submitRating(score: Int, comment: String, resolved: Boolean) {
        val conversation = _state.value.conversation ?: return
        // Any other case (open conversation, score outside 1..5, rating in flight) is ignored
        // without an error.
        if (conversation.status == "CLOSED" && score in 1..5 && !_state.value.ratingSubmitting) {
            viewModelScope.launch {
                _state.update { it.copy(ratingSubmitting = true, errorCode = null) }
                runCatching { repository.rateConversation(conversation.conversationNo, CustomerServiceRatingRequest(score, resolved, comment = comment)) }
                    .onSuccess { updated -> _state.update { it.copy(ratingSubmitting = false, conversation = updated) } }
                    .onFailure(::reportError)
            }
        }
    }

    /** Poll every 5 s while the conversation is open and the socket is not connected. */
    fun startPolling() {
        // No polling for closed conversations or while the socket reports CONNECTED.
        if (_state.value.conversation?.status == "CLOSED") return
        if (_state.value.realtimeState == "CONNECTED") return
        // Replaces an existing loop instead of adding a second one.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            while (isActive) {
                // The delay comes first, so the first poll runs 5 s after starting.
                delay(5_000)
                // Polls are incremental; failures inside performSync are swallowed, so the loop
                // keeps going.
                performSync(full = false)
            }
        }
    }

    /**
     * Fire-and-forget wrapper; the sync runs in viewModelScope and queues on the mutex.
     */
    fun sync(full: Boolean) {
        viewModelScope.launch { performSync(full) }
    }

    /** Fetch new (or, for a full sync, the latest) messages and the conversation, one sync at a time. */
    suspend fun performSync(full: Boolean) {
        // Returns without a request when no conversation number exists yet.
        syncMutex.withLock {
            val conversationNo = _state.value.conversation?.conversationNo ?: return@withLock
            runCatching {
                // Incremental syncs ask for messages after the highest sequence; a full sync, or
                // an empty list, passes null to fetch the latest page.
                val afterSequence = if (full) null else _state.value.messages.maxOfOrNull { it.sequence ?: 0L }
                // Full syncs take up to 100 messages, incremental ones up to 50.
                val page = repository.listMessages(conversationNo, afterSequence = afterSequence, beforeSequence = null, limit = if (full) 100 else 50)
                // The conversation is fetched in the same run; if either call fails, the state
                // stays as it was and the next sync retries.
                page to repository.getConversation(conversationNo)
            }.onSuccess { (page, conversation) ->
                _state.update { state ->
                    val currentOldest = state.messages.mapNotNull { it.sequence }.minOrNull()
                    val pageOldest = page.messages.mapNotNull { it.sequence }.minOrNull()
                    // Older pages already loaded keep their own hasMoreBefore.
                    val keepsOlderHistory = currentOldest != null && pageOldest != null && currentOldest < pageOldest
                    state.copy(
                        conversation = conversation,
                        messages = mergeMessages(state.messages, page.messages),
                        hasMoreBefore = if (full && !keepsOlderHistory) page.hasMoreBefore else state.hasMoreBefore,
                        peerDeliveredUpToSequence = maxOf(state.peerDeliveredUpToSequence, page.peerDeliveredUpToSequence),
                        peerReadUpToSequence = maxOf(state.peerReadUpToSequence, page.peerReadUpToSequence)
                    )
                }
            }
        }
    }

    /** Merge incoming rows by stable key, replacing optimistic copies that share a client message id. */
    private fun mergeMessages(
        current: List<CustomerServiceMessage>,
        incoming: List<CustomerServiceMessage>,
    ): List<CustomerServiceMessage> {
        // Insertion-ordered map keyed by stableMessageNo; a row arriving with an existing key
        // replaces it.
        val merged = LinkedHashMap<String, CustomerServiceMessage>()
        for (message in current) {
            merged[message.stableMessageNo] = message
        }
        for (message in incoming) {
            val clientMessageId = message.clientMessageId
            if (clientMessageId != null) {
                // An earlier row with the same client message id is removed even when its stable
                // key differs, so a local optimistic copy is replaced by the server's row instead
                // of duplicated.
                merged.entries.firstOrNull { it.value.clientMessageId == clientMessageId }?.key?.let { merged.remove(it) }
            }
            merged[message.stableMessageNo] = message
        }
        // Final order: by sequence with unsequenced rows last, then by createdAt.
        return merged.values.sortedWith(
            compareBy<CustomerServiceMessage> { it.sequence ?: Long.MAX_VALUE }.thenBy { it.createdAt }
        )
    }

    /** Send picked images, creating the conversation first if needed. */
    fun sendImages(uris: List<Uri>) {
        // An empty pick, a running send or a closed conversation makes the call a no-op.
        if (uris.isEmpty() || _state.value.sending) return
        if (_state.value.conversation?.status == "CLOSED") return
        viewModelScope.launch {
            _state.update { it.copy(sending = true, errorCode = null) }
            runCatching {
                // The conversation is created first when missing, so the images have a
                // conversation number to go to.
                val conversation = ensureConversation()
                repository.sendImages(conversation.conversationNo, uris)
                conversation
            }.onSuccess { conversation ->
                _state.update { it.copy(sending = false, conversation = conversation) }
                sync(full = true)
                startPolling()
            }.onFailure(::reportError)
        }
    }

    /**
     * When the send cannot start, the audio file is deleted; once launched, the file is left to
     * the repository.
     */
    fun sendAudio(file: File, durationMs: Int) {
        if (!_state.value.sending && _state.value.conversation?.status != "CLOSED") {
            viewModelScope.launch {
                _state.update { it.copy(sending = true, errorCode = null) }
                runCatching {
                    val conversation = ensureConversation()
                    repository.sendAudio(conversation.conversationNo, file, durationMs)
                    conversation
                }.onSuccess { conversation ->
                    _state.update { it.copy(sending = false, conversation = conversation) }
                    sync(full = true)
                    startPolling()
                }.onFailure(::reportError)
            }
            return
        }
        // Reached only when a send is running or the conversation is closed.
        file.delete()
    }

    /**
     * Same pattern as sendAudio; here only the cover file is deleted when the send cannot start.
     */
    fun sendVideo(videoUri: Uri, durationMs: Int, coverFile: File) {
        if (!_state.value.sending && _state.value.conversation?.status != "CLOSED") {
            viewModelScope.launch {
                _state.update { it.copy(sending = true, errorCode = null) }
                runCatching {
                    val conversation = ensureConversation()
                    repository.sendVideo(conversation.conversationNo, videoUri, durationMs, coverFile)
                    conversation
                }.onSuccess { conversation ->
                    _state.update { it.copy(sending = false, conversation = conversation) }
                    sync(full = true)
                    startPolling()
                }.onFailure(::reportError)
            }
            return
        }
        coverFile.delete()
    }

    /**
     * Like submitForm, this syncs afterwards but does not restart polling.
     */
    fun sendOrderCard(orderId: String) {
        if (_state.value.sending) return
        if (_state.value.conversation?.status == "CLOSED") return
        viewModelScope.launch {
            _state.update { it.copy(sending = true, errorCode = null) }
            runCatching {
                val conversation = ensureConversation()
                repository.sendOrderCard(conversation.conversationNo, orderId)
                conversation
            }.onSuccess { conversation ->
                _state.update { it.copy(sending = false, conversation = conversation) }
                sync(full = true)
            }.onFailure(::reportError)
        }
    }

    /** Recall an own text/image/voice/video message while recalling is enabled. */
    fun recallMessage(messageNo: String) {
        // Recalling needs a conversation, a loaded bootstrap and the canRecallMessage capability
        // set to true.
        val conversationNo = _state.value.conversation?.conversationNo ?: return
        val bootstrap = _state.value.bootstrap ?: return
        if (bootstrap.capabilities?.canRecallMessage != true) return
        // Unknown message numbers are ignored.
        val message = _state.value.messages.firstOrNull { it.messageNo == messageNo } ?: return
        // Only the user's own messages that are not yet recalled, with content type TEXT, IMAGE,
        // AUDIO or VIDEO, qualify.
        val recallable = message.senderType == "USER" &&
            message.messageStatus != "RECALLED" &&
            setOf("TEXT", "IMAGE", "AUDIO", "VIDEO").contains(message.contentType)
        if (!recallable) return
        viewModelScope.launch {
            runCatching { repository.recallMessage(conversationNo, messageNo) }
                .onSuccess { recalled ->
                    _state.update { s -> s.copy(messages = s.messages.map { if (it.messageNo == messageNo) recalled else it }) }
                }
                .onFailure(::reportError)
        }
    }

    /** Rate an AI answer as helpful or unhelpful. */
    fun submitAiFeedback(messageNo: String, feedbackType: String) {
        // Any feedback type other than these two is dropped before any lookup.
        if (!setOf("HELPFUL", "UNHELPFUL").contains(feedbackType)) return
        val conversationNo = _state.value.conversation?.conversationNo ?: return
        val message = _state.value.messages.firstOrNull { it.messageNo == messageNo } ?: return
        // Only AI messages can be rated.
        if (message.senderType != "AI") return
        viewModelScope.launch {
            runCatching { repository.submitAiFeedback(conversationNo, messageNo, feedbackType) }
                .onSuccess { feedback ->
                    _state.update { s ->
                        s.copy(messages = s.messages.map { if (it.messageNo == messageNo) it.copy(aiFeedback = feedback) else it })
                    }
                    // A handover changes the conversation server-side, so a full sync is run to
                    // pick it up.
                    if (feedback.handoverTriggered) {
                        sync(full = true)
                    }
                }
                .onFailure(::reportError)
        }
    }

    /**
     * The returned conversation replaces the current one; the send flags are not involved.
     */
    fun transferAgent() {
        val conversationNo = _state.value.conversation?.conversationNo ?: return
        viewModelScope.launch {
            runCatching { repository.transferAgent(conversationNo) }
                .onSuccess { conversation -> _state.update { it.copy(conversation = conversation) } }
                .onFailure(::reportError)
        }
    }

    fun closeConversation() {
        val conversationNo = _state.value.conversation?.conversationNo ?: return
        viewModelScope.launch {
            runCatching { repository.closeConversation(conversationNo) }
                .onSuccess { conversation ->
                    _state.update { it.copy(conversation = conversation) }
                    // Polling stops because the conversation is closed, and startPolling refuses
                    // to restart it.
                    pollJob?.cancel()
                }
                .onFailure(::reportError)
        }
    }

    /** Mark inbound messages read when the thread opens or new messages arrive. */
    fun markRenderedMessagesRead(upToSequence: Long?) {
        // Receipts are only sent while the screen is in the foreground.
        if (!foreground) return
        val conversation = _state.value.conversation ?: return
        val conversationNo = conversation.conversationNo ?: return
        // Without an explicit sequence, the highest loaded one is used; with no sequences it
        // becomes 0, which the next check rejects.
        val latest = upToSequence ?: _state.value.messages.mapNotNull { it.sequence }.maxOrNull() ?: 0L
        // E.g. lastReadSequence 20: a call for 25 sends; a second call for 25 is skipped.
        if (latest <= lastReadSequence) return
        // Updated before the request, so overlapping calls for the same sequence send only once; a
        // failure resets it to 0 so the next call resends.
        lastReadSequence = latest
        viewModelScope.launch {
            runCatching { repository.saveReceipt(conversationNo, latest, "READ") }
                .onSuccess {
                    // After a successful receipt, the unread badge and the local unread counts for
                    // this conversation are cleared.
                    CustomerServiceUnreadBadge.refresh()
                    _state.update { state ->
                        state.copy(
                            conversation = state.conversation?.copy(unreadCount = 0),
                            history = state.history.map {
                                if (it.conversationNo == conversationNo) it.copy(unreadCount = 0) else it
                            },
                        )
                    }
                }
                .onFailure { lastReadSequence = 0L }
        }
    }

    /** Start over with a fresh conversation. */
    fun resetConversation() {
        // Clears the requested conversation so bootstrap picks its own default, and forgets the
        // read mark.
        requestedConversationNo = null
        lastReadSequence = 0L
        // Replacing the whole state drops messages, the recovery panel and realtime state before
        // reloading.
        _state.value = CustomerServiceV3UiState()
        bootstrap()
    }

    /** Open a specific conversation. */
    fun openConversation(conversationNo: String) {
        // Same reset as resetConversation, but bootstrap is asked for this conversation.
        requestedConversationNo = conversationNo
        lastReadSequence = 0L
        _state.value = CustomerServiceV3UiState()
        bootstrap()
    }

    /** The conversation to send into, created from the default quick question when missing. */
    suspend fun ensureConversation() = _state.value.conversation ?: repository.createConversation(
        createDraftMessage("").categoryCode, null,
        entryContext + mapOf("entryScene" to entryScene, "sourcePage" to sourcePage),
    )

    /**
     * Falls back to a new quick question whose prompt is the given text when bootstrap has none;
     * ensureConversation passes an empty text.
     */
    internal fun createDraftMessage(text: String): CustomerServiceQuickQuestion =
        _state.value.bootstrap?.quickQuestions?.firstOrNull() ?: CustomerServiceQuickQuestion(prompt = text)

    // ===== Realtime + polling =====
    fun onForeground() {
        foreground = true
        // Before bootstrap has loaded, coming to the foreground only starts it, and only when it
        // is not already loading.
        if (_state.value.bootstrap == null) {
            if (_state.value.bootstrap == null && !_state.value.loading) bootstrap()
            return
        }
        // Catches up on messages that may have arrived while in the background.
        sync(full = false)
        if (_state.value.realtimeState != "CONNECTED") {
            startPolling()
            // Fetches a ticket at once instead of waiting for the backoff delay, unless a
            // reconnect is already running.
            if (foreground && ((reconnectJob?.isActive != true) && _state.value.bootstrap != null)) {
                reconnectJob = viewModelScope.launch {
                    runCatching { repository.socketTicket(maxSequence) }
                        .onSuccess { connectSocket(it) }
                        .onFailure {
                            // Rethrowing cancellation lets stopSocket end this job instead of
                            // turning it into another reconnect.
                            if (it is CancellationException) throw it
                            // Cleared because this job is still active here, and scheduleReconnect
                            // would otherwise see it and return.
                            reconnectJob = null
                            scheduleReconnect()
                        }
                }
            }
        }
    }

    /**
     * Backgrounding stops polling and the socket; onForeground restarts them.
     */
    fun onBackground() {
        foreground = false
        pollJob?.cancel()
        stopSocket()
    }

    internal fun connectSocket(info: CustomerServiceSocketInfo?) {
        // Any previous socket is torn down first, which also bumps the generation.
        stopSocket()
        // Without foreground or a usable URL and ticket, polling alone keeps the thread current.
        if (!foreground || info == null || info.url.isBlank() || info.ticket.isBlank()) {
            startPolling()
            return
        }
        // The new socket's callbacks carry this number, so they can be told apart from older
        // sockets.
        val generation = ++socketGeneration
        _state.update { it.copy(realtimeState = "CONNECTING") }
        // Polling continues while CONNECTING; startPolling skips only once the state reports
        // CONNECTED.
        startPolling()
        // The socket URL is built from the server's URL, the app base URL, the ticket and
        // maxSequence as the resume point.
        val request = okhttp3.Request.Builder()
            .url(WebSocketUrlBuilder.buildWebSocketUrl(info.url, AppSettings.baseUrl, "".trim().ifEmpty { null } ?: AppSettings.baseUrl, info.ticket, maxSequence))
            .build()
        // The listener gets the generation and this view model, so its callbacks are routed back
        // here.
        webSocket = HttpClientFactory.client
            .newWebSocket(request, RealtimeSocketListener(generation, this, info))
    }

    /** Called when the socket of the given generation has gone away. */
    internal fun onSocketClosed(generation: Int) {
        // Callbacks from a socket that has since been replaced or stopped are ignored.
        if (generation != socketGeneration) return
        webSocket = null
        heartbeatJob?.cancel()
        _state.update { it.copy(realtimeState = "DISCONNECTED") }
        if (foreground) {
            startPolling()
            // While in the foreground, polling covers the gap until a reconnect succeeds.
            scheduleReconnect()
        }
    }

    /** Reconnect with exponential backoff capped at 15 s. */
    fun scheduleReconnect() {
        if (!foreground) return
        if (reconnectJob?.isActive == true) return
        reconnectJob = viewModelScope.launch {
            // E.g. attempts 0, 1, 2, 3 wait 1, 2, 4 and 8 s; from attempt 4 on, 16 s is capped to
            // 15 s. Capping the shift at 4 keeps the value bounded.
            val delayMs = minOf(1000L shl minOf(reconnectAttempt, 4), 15000L)
            reconnectAttempt += 1
            delay(delayMs)
            // Re-checked after the delay, since the app may have gone to the background meanwhile.
            if (!foreground) return@launch
            runCatching { repository.socketTicket(maxSequence) }
                .onSuccess { connectSocket(it) }
                .onFailure {
                    // Cancellation ends the chain; other failures schedule the next, longer
                    // attempt.
                    if (it is CancellationException) throw it
                    reconnectJob = null
                    scheduleReconnect()
                }
        }
    }

    private fun stopSocket() {
        // Bumping the generation makes callbacks from the old socket stale.
        socketGeneration += 1
        // Pending reconnects and the heartbeat are cancelled with the socket, so nothing revives
        // it afterwards.
        reconnectJob?.cancel()
        reconnectJob = null
        heartbeatJob?.cancel()
        heartbeatJob = null
        // cancel drops the socket at once rather than performing a close handshake.
        webSocket?.cancel()
        webSocket = null
        _state.update { it.copy(realtimeState = "DISCONNECTED") }
    }

    /**
     * Clears every busy flag of the chat so the UI unblocks; the recovery panel has its own
     * reportRecoveryError.
     */
    internal fun reportError(error: Throwable) {
        _state.update {
            it.copy(
                loading = false, loadingOlder = false, sending = false,
                errorCode = error.message ?: "CS_SERVICE_UNAVAILABLE",
                ratingSubmitting = false,
            )
        }
    }

    /**
     * Clears the recovery busy flags and stores the message, or CS_RECOVERY_INTERNAL_ERROR when
     * there is none.
     */
    internal fun reportRecoveryError(error: Throwable) {
        _state.update {
            it.copy(
                recovery = it.recovery.copy(
                    loading = false, sending = false, submitting = false,
                    errorCode = error.message ?: "CS_RECOVERY_INTERNAL_ERROR",
                )
            )
        }
    }

    /**
     * Clears foreground first, so no reconnect or poll is restarted while the socket is stopped.
     */
    override fun onCleared() {
        foreground = false
        pollJob?.cancel()
        stopSocket()
        super.onCleared()
    }

    private companion object {
        const val TAG = "CustomerServiceV3"
    }

    /**
     * Takes over the entry parameters that a conversation is created with (the screen it is
     * opened from and what it is about), without starting the bootstrap.
     */
    fun updateEntryContext(
        entryScene: String,
        sourcePage: String?,
        requestedConversationNo: String?,
        entryContext: Map<String, Any?>,
    ) {
        // Only the stored parameters change; nothing is loaded or sent.
        this.entryScene = entryScene
        this.sourcePage = sourcePage
        this.requestedConversationNo = requestedConversationNo
        this.entryContext = entryContext
    }

    /** Sends a feedback text with its attachments under the given quick question. */
    fun submitFeedback(text: String, question: QuickQuestion, attachments: List<FeedbackAttachment>) {
        // A null title becomes an empty string, and the code becomes the category code.
        val quick = CustomerServiceQuickQuestion(categoryCode = question.code, title = question.title.orEmpty())
        // The list is copied into a new ArrayList, because sendMessageWithAttachments takes that
        // type.
        sendMessageWithAttachments(text, quick, ArrayList(attachments))
    }

    /** Starts the account recovery: reads which recovery methods the account offers. */
    fun recover() = loadRecoveryCapability()

    /** The conversation screen's names: a failed start is retried, and its business actions reloaded, by coming to the foreground again. */
    fun retryBootstrap() = onForeground()
    /**
     * With bootstrap loaded this runs an incremental sync and, when not connected, starts polling
     * and a reconnect.
     */
    fun reloadBusinessActions() = onForeground()

    /** The conversation screen's names for ending the AI's turn (a human agent takes over), resolving and starting over. */
    fun endAiAndConnect() = transferAgent()
    /**
     * Closing also stops polling once the server confirms it.
     */
    fun resolveConversation() = closeConversation()
    /**
     * Clears the requested conversation and bootstraps again.
     */
    fun resetSession() = resetConversation()

    /** The conversation's action (error or refresh) button: loads the conversation again. */
    fun onActionClicked() = onForeground()
}
