package com.fenlator.customer.service.v3

/** Whether the other side has received or read one message. */
data class CustomerServiceMessageReceipt(
    val delivered: Boolean = false,
    val read: Boolean = false,
)
