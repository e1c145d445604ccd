/*
 * Pairs a receipt type with the sequence number it reaches up to.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceReceiptItem(
    val type: String,
    val upToSequence: Long
)
