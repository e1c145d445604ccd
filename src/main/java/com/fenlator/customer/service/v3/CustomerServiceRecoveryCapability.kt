/*
 * Recovery options for customer service; every field defaults to off, null or empty, so a partial
 * source yields a disabled capability.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceRecoveryCapability(
    val enabled: Boolean = false,
    val allowed: Boolean = false,
    val sourceLabel: String? = null,
    val providerCode: String? = null,
    val accountKnown: Boolean = false,
    val accountType: String? = null,
    val accountMasked: String? = null,
    val loginMethods: List<String> = emptyList(),
    val balanceSyncEnabled: Boolean = false
)
