package com.fenlator.offline

data class OfflineAuthorizationResolveResult(
    val allowed: Boolean,
    val reason: String,
    val retryable: Boolean = false,
    val grantType: String? = null,
) {
    /**
     * Exactly two grant types count, and a null grantType gives false.
     */
    val isVipLease: Boolean
        get() = grantType == "VIP_LEASE" || grantType == "SVIP_LEASE"

    /** The same as [allowed]. */
    val granted: Boolean
        get() = allowed

    /** The same as [reason]. */
    val message: String
        get() = reason

    /** The same as [isVipLease]. */
    val needsVipConfirm: Boolean
        get() = isVipLease
}
