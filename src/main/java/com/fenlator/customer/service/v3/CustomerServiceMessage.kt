/*
 * Immutable message data that exposes a fallback identifier and the payload text as computed
 * properties.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceMessage(
    val messageNo: String? = null,
    val clientMessageId: String? = null,
    val conversationNo: String = "",
    val sequence: Long? = null,
    val senderType: String = "",
    val sender: CustomerServiceSender? = null,
    val contentType: String = "TEXT",
    val payloadVersion: Int = 1,
    val payload: Map<String, Any?> = emptyMap(),
    val attachments: List<CustomerServiceAttachment> = emptyList(),
    val aiFeedback: CustomerServiceAiFeedback? = null,
    val receipt: CustomerServiceMessageReceipt? = null,
    val messageStatus: String = "NORMAL",
    val recall: CustomerServiceMessageRecall? = null,
    val createdAt: Long = 0
) {
    /**
     * Prefers messageNo, then clientMessageId; with both null and sequence 7 it yields sequence-7,
     * and without a sequence it uses createdAt.
     */
    val stableMessageNo: String
        get() = messageNo ?: clientMessageId ?: "sequence-${sequence ?: createdAt}"

    /**
     * A missing or null text entry gives an empty string.
     */
    val text: String
        get() = payload["text"]?.toString().orEmpty()
}
