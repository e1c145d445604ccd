package com.fenlator.customer.service.v3

/** Body of a recall; the reason is optional. */
data class CustomerServiceMessageRecallRequest(val reasonCode: String? = null)

/** Body of closing a conversation. */
data class CustomerServiceCloseRequest(val reasonCode: String = "USER_CLOSED")

/** Body of completing an upload: the checksum of the bytes sent. */
data class CustomerServiceUploadCompleteRequest(val sha256: String)

/** Unread messages over all of the identity's conversations. */
data class CustomerServiceUnreadSummary(
    val totalUnread: Long = 0L,
    val conversations: List<CustomerServiceUnreadConversation> = emptyList(),
)
