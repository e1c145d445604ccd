package com.fenlator.customer.service.v3

/**
 * One customer-service conversation. status: AI_SERVING (answered by the assistant), QUEUED,
 * AGENT_SERVING or WAITING_USER (handed to a person), CLOSED. lastSequence is the sequence of its
 * newest message.
 */
data class CustomerServiceConversation(
    val conversationId: Long = 0L,
    val conversationNo: String = "",
    val categoryCode: String = "",
    val status: String = "",
    val title: String? = null,
    val lastSequence: Long = 0L,
    val unreadCount: Long = 0L,
    val rating: CustomerServiceRating? = null,
    val createdAt: Long = 0L,
)
