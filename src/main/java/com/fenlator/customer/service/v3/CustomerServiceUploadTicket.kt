/*
 * Upload ticket where every field has a default, so it builds without arguments.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceUploadTicket(
    val attachmentNo: String = "",
    val uploadUrl: String = "",
    val uploadHeaders: Map<String, String> = emptyMap(),
    val expiresAt: Long = 0,
    val maxSize: Long = 0
)
