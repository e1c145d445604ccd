package search

/** One hot drama category of /v2/search/hot/drama/category; nothing in it is read. */
class SuggestionItem
