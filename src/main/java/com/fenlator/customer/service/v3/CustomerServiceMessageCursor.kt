package com.fenlator.customer.service.v3

/**
 * A page of a conversation's messages, oldest first, and how far the other side has received and
 * read the user's messages.
 */
data class CustomerServiceMessageCursor(
    val messages: List<CustomerServiceMessage> = emptyList(),
    val hasMoreBefore: Boolean = false,
    val peerDeliveredUpToSequence: Long = 0L,
    val peerReadUpToSequence: Long = 0L,
)
