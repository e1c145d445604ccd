/*
 * Fetches hot words from the search service and shows them in the activity's history adapter.
 */
package com.fenlator.mvc.search.waqu

import com.fenlator.mvc.search.SearchService
import java.util.concurrent.CancellationException

suspend fun WaquV2SearchActivity.loadDiscovery() {
    try {
        val resp = SearchService.service.fetchHotWords()
        historyAdapter.setList(resp.keywords)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; any other failure leaves the list
        // unchanged.
        throw e
    } catch (_: Throwable) {
    }
}
