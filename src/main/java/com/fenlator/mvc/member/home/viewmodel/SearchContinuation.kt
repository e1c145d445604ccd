package com.fenlator.mvc.member.home.viewmodel

import com.fenlator.mvc.search.SearchHistoryStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the search history list a search has just produced (newest first, already capped). The
 * continuation argument is not used.
 */
class SearchContinuation(
    private val realList: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SearchHistoryStore.historyKeywords = realList
    }
}
