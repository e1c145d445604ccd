/*
 * Carries a conversation create request, whose first message may be null.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceConversationCreateRequest(
    val clientRequestId: String,
    val categoryCode: String,
    val entryContext: Map<String, Any?>,
    val firstMessage: CustomerServiceMessageRequest?
)
