package com.fenlator.customer.service.v3

/**
 * Starts loading so a spinner shows before bootstrap arrives. Peer sequences at 0 mean nothing
 * delivered or read yet.
 */
data class CustomerServiceV3UiState(
    val loading: Boolean = true,
    val loadingOlder: Boolean = false,
    val sending: Boolean = false,
    val errorCode: String? = null,
    val bootstrap: CustomerServiceBootstrap? = null,
    val conversation: CustomerServiceConversation? = null,
    val messages: List<CustomerServiceMessage> = emptyList(),
    val hasMoreBefore: Boolean = false,
    val history: List<CustomerServiceConversation> = emptyList(),
    val rating: CustomerServiceRating? = null,
    val ratingSubmitting: Boolean = false,
    val realtimeState: String = "DISCONNECTED",
    val peerDeliveredUpToSequence: Long = 0,
    val peerReadUpToSequence: Long = 0,
    val recovery: CustomerServiceRecoveryUiState = CustomerServiceRecoveryUiState()
) {
    /** The state under the names the player's feedback popup reads it by. */
    val isSending: Boolean get() = sending
    val session: CustomerServiceConversation? get() = conversation
    /** The conversation's satisfaction rating (the kept conversation's, as a rating's answer carries it) as the rating dialog reads it. */
    val satisfaction: CustomerServiceRating? get() = conversation?.rating
    val config: FeedbackConfig? get() = bootstrap?.let { b -> FeedbackConfig(b.quickQuestions.mapIndexed { i, q -> QuickQuestion(i, q.categoryCode, q.title) }) }

    /** The bootstrap's quick questions as feedback is filed under them (code: the category code). */
    data class FeedbackConfig(val quickQuestions: List<QuickQuestion>, val imageConfig: ImageConfig? = null)

    /** Limits for images sent in the chat; the bootstrap carries none, so senders use their default. */
    data class ImageConfig(val maxImageSizeKb: Int)
}
