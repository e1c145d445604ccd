/*
 * Records a user's feedback on one AI message, whether it triggered a handover, and when it was
 * updated.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceAiFeedback(
    val messageNo: String = "",
    val feedbackType: String = "",
    val reasonCode: String? = null,
    val comment: String? = null,
    val handoverTriggered: Boolean = false,
    val updatedAt: Long = 0
)
