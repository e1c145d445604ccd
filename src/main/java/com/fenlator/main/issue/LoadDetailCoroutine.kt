/*
 * Fetches one knowledge item's detail into the view model's detail LiveData. A success clears
 * error, a failure sets it, and cancellation is rethrown. There is no in-flight guard here,
 * because it runs in whatever coroutine calls it.
 */
package com.fenlator.main.issue

import kotlin.coroutines.cancellation.CancellationException


suspend fun CommonIssueViewModel.loadDetail(knowledgeNo: String) {
    val result = runCatching {
        repository.getKnowledgeDetail(knowledgeNo)
    }

    result.getOrNull()?.let { item ->
        error.value = null
        mutableDetail.value = item
    }

    result.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable
        error.value = throwable
    }
}
