/*
 * Open-request settings; only language is required, other fields have defaults.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceConversationOpenRequest(
    val platform: String = "ANDROID",
    val language: String,
    val clientVersion: String = "3.1.92",
    val richContentVersion: Int = 1
)
