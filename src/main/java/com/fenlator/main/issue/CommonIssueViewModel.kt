/*
 * Loads the customer service knowledge list, groups it into display categories and submits
 * feedback on one item, publishing each result through LiveData. Each request runs in
 * viewModelScope and is skipped while its own earlier job is still active. A success clears error,
 * and any failure other than cancellation is stored in error. The repository and mutableDetail are
 * not private, and the loadDetail extension in this package reads and writes them.
 */
package com.fenlator.main.issue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeFeedback
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeFeedbackRequest
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem
import com.fenlator.customer.service.v3.CustomerServiceV3Repository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class CommonIssueViewModel : ViewModel() {
    private var knowledgeJob: Job? = null
    @JvmField
    var detailJob: Job? = null
    private var feedbackJob: Job? = null

    internal val repository = CustomerServiceV3Repository()

    private val mutableCategories = MutableLiveData<List<CommonIssueCategory>>()
    @JvmField
    val categories: LiveData<List<CommonIssueCategory>> = mutableCategories

    internal val mutableDetail = MutableLiveData<CustomerServiceKnowledgeItem>()
    @JvmField
    val detail: LiveData<CustomerServiceKnowledgeItem> = mutableDetail

    private val mutableFeedbackResult = MutableLiveData<CustomerServiceKnowledgeFeedback>()
    @JvmField
    val feedbackResult: LiveData<CustomerServiceKnowledgeFeedback> = mutableFeedbackResult

    val error = MutableLiveData<Throwable>()

    fun loadKnowledge() {
        // A second call while the earlier load is still running does nothing, so at most one list
        // request is in flight. A finished or cancelled job lets a new load start.
        if (knowledgeJob?.isActive == true) {
            return
        }

        knowledgeJob = viewModelScope.launch {
            // runCatching also catches CancellationException, so the failure branch below rethrows
            // it to let cancellation still end the coroutine.
            val result = runCatching {
                repository.listKnowledge()
            }

            // Items with a blank knowledgeNo or title are dropped. linkedMapOf keeps categories in
            // the order of their first item: for example, ACCOUNT_LOGIN, ORDER_PAYMENT,
            // ACCOUNT_VERIFY gives ACCOUNT with two items, then PAYMENT. Codes are trimmed before
            // matching, and unknown codes fall into OTHER. An empty result gives an empty list,
            // not null.
            result.getOrNull()?.let { items ->
                error.value = null
                // Groups the usable items into display categories by their category code.
                mutableCategories.value = items.asSequence()
                    .filter { item ->
                        item.knowledgeNo.isNotBlank() &&
                        item.title.isNotBlank()
                    }
                    .fold(linkedMapOf<String, MutableList<CustomerServiceKnowledgeItem>>()) { acc, item ->
                        val category = when (item.categoryCode.trim()) {
                            "CONTENT_REQUEST" -> "CONTENT_REQUEST"
                            "CONTENT_FEEDBACK" -> "CONTENT_FEEDBACK"
                            "ACCOUNT_RECOVERY",
                            "ACCOUNT_LOGIN",
                            "ACCOUNT_VERIFY" -> "ACCOUNT"
                            "CONTENT_DISCOVERY" -> "CONTENT"
                            "PLAYBACK_ERROR" -> "PLAYBACK"
                            "APP_USAGE" -> "APP_USAGE"
                            "PRODUCT_SUGGESTION" -> "PRODUCT_SUGGESTION"
                            "ORDER_PAYMENT" -> "PAYMENT"
                            else -> "OTHER"
                        }
                        // getOrPut creates the category list the first time a code is seen, and
                        // the fold passes the same map on to the next item.
                        acc.getOrPut(category) { mutableListOf() }.add(item)
                        acc
                    }
                    .map { (code, items) ->
                        CommonIssueCategory(
                            code = code,
                            items = items,
                        )
                    }
            }

            // Exactly one of the success and failure branches runs for a given result.
            result.exceptionOrNull()?.let { throwable ->
                if (throwable is CancellationException) throw throwable
                error.value = throwable
            }
        }
    }

    fun submitFeedback(
        knowledgeNo: String,
        feedbackType: String?,
    ) {
        // A blank knowledgeNo is ignored without setting error.
        if (knowledgeNo.isBlank()) {
            return
        }

        // Taps made while a submission is in flight are dropped, not queued.
        if (feedbackJob?.isActive == true) {
            return
        }

        feedbackJob = viewModelScope.launch {
            val result = runCatching {
                // A null feedbackType is sent as an empty string.
                repository.submitKnowledgeFeedback(knowledgeNo, CustomerServiceKnowledgeFeedbackRequest(feedbackType.orEmpty()))
            }

            result.getOrNull()?.let { feedback ->
                error.value = null
                mutableFeedbackResult.value = feedback
            }

            result.exceptionOrNull()?.let { throwable ->
                if (throwable is CancellationException) throw throwable
                error.value = throwable
            }
        }
    }
}
