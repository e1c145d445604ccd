/*
 * Message request; content type defaults to TEXT, attachment numbers to an empty list.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceMessageRequest(
    val clientMessageId: String,
    val contentType: String = "TEXT",
    val payloadVersion: Int = 1,
    val payload: Map<String, Any?>,
    val attachmentNos: List<String> = emptyList()
)
