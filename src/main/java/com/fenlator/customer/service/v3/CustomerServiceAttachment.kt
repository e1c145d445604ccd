/*
 * Holds one attachment's metadata. Every field has a default, so a partial payload still builds,
 * and the media type falls back to IMAGE.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceAttachment(
    val attachmentNo: String = "",
    val mediaType: String = "IMAGE",
    val mimeType: String = "",
    val originalName: String = "",
    val url: String = "",
    val sizeBytes: Long = 0L,
    val width: Int? = null,
    val height: Int? = null,
    val durationMs: Int? = null,
    val status: String = "",
    val createdAt: Long = 0L,
)
