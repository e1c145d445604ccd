/*
 * Pairs a request identifier with the conversation number it targets.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceRecoveryBaseRequest(
    val requestId: String,
    val conversationNo: String
)
