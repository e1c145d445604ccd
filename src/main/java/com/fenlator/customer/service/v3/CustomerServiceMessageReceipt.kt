package com.fenlator.customer.service.v3

/** When the other side received and read one message; null while it has not. */
data class CustomerServiceMessageReceipt(
    val deliveredAt: Long? = null,
    val readAt: Long? = null,
)
