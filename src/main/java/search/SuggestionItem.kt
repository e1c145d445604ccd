package search

/** One hot drama category of /v2/search/hot/drama/category: its keyword and the text shown. */
data class SuggestionItem(
    val keyword: String? = null,
    val displayText: String? = null,
)
