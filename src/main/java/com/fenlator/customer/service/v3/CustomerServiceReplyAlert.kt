/*
 * Reply alert for a conversation, carrying its message count and last sequence.
 */
package com.fenlator.customer.service.v3

internal data class CustomerServiceReplyAlert(
    val conversationNo: String,
    val messageCount: Long,
    val lastSequence: Long
)
