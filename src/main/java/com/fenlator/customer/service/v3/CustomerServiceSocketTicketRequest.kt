/*
 * Request for a socket ticket: a device id plus a last sequence, which may be null.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceSocketTicketRequest(
    val deviceId: String,
    val lastSequence: Long?,
)
