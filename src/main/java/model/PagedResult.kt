package model

/** One page of comments or replies: the page's items, whether it is the last page, and the count of all items. */
data class PagedResult(
    val list: List<CommentItem>? = null,
    val lastPage: Boolean? = null,
    val total: Long? = null,
)
