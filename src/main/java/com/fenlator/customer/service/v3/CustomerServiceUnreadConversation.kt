/*
 * Unread summary for one conversation; numeric fields default to zero and status to blank.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceUnreadConversation(
    val conversationNo: String = "",
    val unreadCount: Long = 0,
    val lastSequence: Long = 0,
    val lastMessageAt: Long = 0,
    val lastSenderType: String? = null,
    val status: String = ""
)
