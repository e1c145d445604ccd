/*
 * Request body for knowledge feedback; it carries only the feedback type.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceKnowledgeFeedbackRequest(
    val feedbackType: String,
)
