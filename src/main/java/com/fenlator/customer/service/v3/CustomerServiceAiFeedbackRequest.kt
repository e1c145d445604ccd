/*
 * Request body for AI feedback: a required feedback type, plus an optional reason code and
 * comment.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceAiFeedbackRequest(
    val feedbackType: String,
    val reasonCode: String? = null,
    val comment: String? = null,
)
