/*
 * Records a user's feedback type on one knowledge article, with an optional update time.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceKnowledgeFeedback(
    val knowledgeNo: String = "",
    val feedbackType: String = "",
    val updatedAt: Long? = null
)
