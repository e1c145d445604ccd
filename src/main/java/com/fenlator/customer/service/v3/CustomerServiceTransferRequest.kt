/*
 * Holds the reason code sent with a transfer request, defaulting to USER_REQUEST.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceTransferRequest(
    val reasonCode: String = "USER_REQUEST",
)
