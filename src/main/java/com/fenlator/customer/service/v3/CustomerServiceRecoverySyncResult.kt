package com.fenlator.customer.service.v3

/**
 * Result of a customer service account recovery sync.
 */
data class CustomerServiceRecoverySyncResult(
    val attemptNo: String? = null,
    val sourceLabel: String? = null,
    val accountMasked: String? = null,
    val memberNoMasked: String? = null,
    val memberIdentity: Int? = null,
    val validTime: Long? = null,
    val svipValidTime: Long? = null,
    val balance: String? = null,
    val balanceApplied: Boolean = false,
    val syncedAt: Long? = null,
)
