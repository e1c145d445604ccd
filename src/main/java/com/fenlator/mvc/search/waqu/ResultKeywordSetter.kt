/*
 * Stores each value as the result screen's keyword without loading anything.
 */
package com.fenlator.mvc.search.waqu

class ResultKeywordSetter(
    private val activity: WaquV2SearchResultActivity,
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        activity.keyword = it
    }
}
