/*
 * Carries a recovery password for one request in a conversation.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceRecoveryPasswordRequest(
    val requestId: String,
    val conversationNo: String,
    val password: String
)
