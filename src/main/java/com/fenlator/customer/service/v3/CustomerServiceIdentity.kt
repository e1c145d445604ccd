/*
 * Identity type and number, with an optional visitor token and expiry.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceIdentity(
    val type: String = "",
    val identityNo: String = "",
    val visitorToken: String? = null,
    val expiresAt: Long? = null
)
