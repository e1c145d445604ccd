/*
 * Describes one realtime event. Every field has a default, so it can be built with no arguments.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceRealtimeEvent(
    val eventId: String = "",
    val eventType: String = "",
    val conversationNo: String? = null,
    val sequence: Long? = null,
    val occurredAt: Long = 0L,
    val payload: Map<String, Any?> = emptyMap()
)
