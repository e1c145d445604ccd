package com.fenlator.customer.service.v3

/**
 * The recovery panel: the capability, the chosen method, a code request or a submission in flight,
 * when each method may ask for a code again (elapsedRealtime), the result and the last error code.
 */
data class CustomerServiceRecoveryUiState(
    val loading: Boolean = false,
    val capability: CustomerServiceRecoveryCapability? = null,
    val selectedMethod: RecoveryMethod? = null,
    val sending: Boolean = false,
    val submitting: Boolean = false,
    val retryAtByMethod: Map<RecoveryMethod, Long> = emptyMap(),
    val result: CustomerServiceRecoverySyncResult? = null,
    val errorCode: String? = null,
)
