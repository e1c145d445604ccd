/*
 * Groups several receipt items into one request object.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceReceiptRequest(
    val receipts: List<CustomerServiceReceiptItem>
)
