/*
 * Holds CommentLikedBean rows; only rows is public, and every field defaults to null.
 */
package app.model2

data class TableCommentLikeBean(
    private val curPage: Long? = null,
    private val over: Boolean? = null,
    val rows: List<CommentLikedBean>? = null,
    private val total: Long? = null
)
