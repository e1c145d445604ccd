/*
 * Holds the parameters for starting a customer-service session; platform, app version and
 * rich-content version have defaults, and lastSequence defaults to null.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceBootstrapRequest(
    val platform: String = "ANDROID",
    val entryScene: String,
    val sourcePage: String?,
    val appVersion: String = "3.1.92",
    val deviceId: String,
    val conversationNo: String?,
    val lastSequence: Long? = null,
    val richContentVersion: Int = 1,
    val context: Map<String, Any>,
)
