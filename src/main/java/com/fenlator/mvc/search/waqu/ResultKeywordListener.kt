/*
 * For non-blank text, stores it as the keyword and calls loadResults(true); blank text changes
 * nothing.
 */
package com.fenlator.mvc.search.waqu

class ResultKeywordListener(
    private val activity: WaquV2SearchResultActivity,
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        if (value.isNotBlank() == true) {
            activity.keyword = value
            activity.loadResults(true)
        }
    }
}
