/*
 * Holds socket connection details: url, ticket, expiry and a heartbeat interval that defaults to
 * 25.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceSocketInfo(
    val url: String = "",
    val ticket: String = "",
    val expiresAt: Long = 0L,
    val heartbeatSeconds: Int = 25,
)
