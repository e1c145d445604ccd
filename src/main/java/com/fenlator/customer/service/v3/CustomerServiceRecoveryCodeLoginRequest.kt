/*
 * Carries a recovery code for one request in a conversation.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceRecoveryCodeLoginRequest(
    val requestId: String,
    val conversationNo: String,
    val code: String
)
