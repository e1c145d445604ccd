/*
 * Holds CommentedInfoBean rows; curPage, over and total stay private, all defaulting to null.
 */
package app.model2

data class TableCommentedListBean(
    private val curPage: Long? = null,
    private val over: Boolean? = null,
    val rows: List<CommentedInfoBean>? = null,
    private val total: Long? = null
)
