/*
 * Fetches up to 30 suggestions for a keyword and shows them in place of the default list, or shows
 * an empty view.
 */
package com.fenlator.mvc.search.waqu

import android.view.View
import com.fenlator.R
import com.fenlator.mvc.search.SearchService

suspend fun WaquV2SearchActivity.requestSuggestions(value: String) {
    val response = runCatching {
        SearchService.service.fetchSeekSearch(
            hashMapOf(
                "keyword" to value,
                "pageNum" to "1",
                "pageSize" to "30",
            )
        )
    }.getOrNull()
    // Results for a keyword that is no longer current are dropped
    if (response == null || !response.isSuccess() || value != keyword) {
        // A reply for old text returns silently; a failed current reply shows the empty view only
        // when no suggestions are on screen.
        if (value != keyword || suggestionAdapter.data.isNotEmpty()) return
        suggestionAdapter.setEmptyView(R.layout.item_search_nothing_layout)
        return
    }
    val rows = response.data?.rows ?: emptyList()
    // Set before setList so the new rows highlight this keyword.
    suggestionAdapter.keyword = value
    suggestionAdapter.setList(rows)
    binding.run {
        refreshLayout.visibility = View.GONE
        tagList.visibility = View.VISIBLE
    }
    // An empty success still swaps in the suggestion list, which then shows the empty view.
    if (rows.isEmpty()) {
        suggestionAdapter.setEmptyView(R.layout.item_search_nothing_layout)
    }
}
