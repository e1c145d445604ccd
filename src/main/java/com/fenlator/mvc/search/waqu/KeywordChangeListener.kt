/*
 * Reacts to each keyword edit by clearing suggestions and restoring the default list for blank
 * text, or by launching a suggestion request.
 */
package com.fenlator.mvc.search.waqu

import android.view.View
import kotlinx.coroutines.launch
import common.CoroutineScopes

class KeywordChangeListener(
    private val activity: WaquV2SearchActivity,
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        // Stored before the request starts, so requestSuggestions can drop replies for older text.
        activity.keyword = value
        if (value.isBlank()) {
            activity.suggestionAdapter.setList(emptyList())
            activity.binding.run {
                tagList.visibility = View.GONE
                refreshLayout.visibility = View.VISIBLE
            }
            return
        }
        CoroutineScopes.scopeOf(activity).launch {
            activity.requestSuggestions(value)
        }
    }
}
