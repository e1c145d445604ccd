/*
 * Upload ticket request describing one file by conversation, name, size and digest.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceUploadTicketRequest(
    val conversationNo: String,
    val mediaType: String,
    val fileName: String,
    val contentType: String,
    val size: Long,
    val durationMs: Int?,
    val sha256: String
)
