/*
 * Sends a feedback type for one knowledge item through the repository's API. It passes the visitor
 * token held at class level and returns the API's result.
 */
package com.fenlator.customer.service.v3

private class SubmitKnowledgeFeedbackCoroutine(
    private val repository: CustomerServiceV3Repository,
    private val knowledgeNo: String,
    private val feedbackType: String
) {
    suspend fun run() =
        repository.api.submitKnowledgeFeedback(
            CustomerServiceV3Repository.visitorToken,
            knowledgeNo,
            CustomerServiceKnowledgeFeedbackRequest(feedbackType = feedbackType)
        )
}
