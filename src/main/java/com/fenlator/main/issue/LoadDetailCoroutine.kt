package com.fenlator.main.issue

import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem
import com.fenlator.customer.service.v3.GetKnowledgeContinuation

/**
 * Runs in the caller's scope with no in-flight guard; a failure keeps the previous detail and only
 * sets error.
 */
suspend fun CommonIssueViewModel.loadDetail(knowledgeNo: String) {
    val result = runCatching {
        repository.connectToAgent(
            GetKnowledgeContinuation(repository, knowledgeNo, null)
        ) as CustomerServiceKnowledgeItem
    }

    result.getOrNull()?.let { item ->
        error.value = null
        mutableDetail.value = item
    }

    result.exceptionOrNull()?.let { throwable ->
        error.value = throwable
    }
}
