package model

/** A group of the category filter panel and its options (each an id and a name). */
data class FilterGroup(
    val id: Long? = null,
    val name: String? = null,
    val children: List<FilterGroup>? = null,
)
