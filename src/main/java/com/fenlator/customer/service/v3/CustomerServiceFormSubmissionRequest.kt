/*
 * Form submission payload with versioned answers keyed by field, plus attachment numbers.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceFormSubmissionRequest(
    val formVersion: Int,
    val answers: Map<String, Any?>,
    val attachmentNos: List<String>,
)
