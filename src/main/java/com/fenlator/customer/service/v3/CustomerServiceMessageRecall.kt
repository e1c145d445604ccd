package com.fenlator.customer.service.v3

/** When and by whom a message was recalled. */
data class CustomerServiceMessageRecall(
    val recalledAt: Long = 0L,
    val recalledBy: String? = null,
)
