/*
 * Opens results for the typed text, or for the activity's keyword when the text is empty; blank
 * values open nothing.
 */
package com.fenlator.mvc.search.waqu

class TypedKeywordListener(
    private val activity: WaquV2SearchActivity,
) : Function1<String, Unit> {

    override fun invoke(typedKeyword: String) {
        val normalized = typedKeyword.ifEmpty { activity.keyword }.takeIf { !it.isNullOrBlank() }
        if (normalized != null) {
            activity.openResult(normalized)
        }
    }
}
