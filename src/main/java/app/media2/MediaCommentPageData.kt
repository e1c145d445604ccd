/*
 * Holds one page of CommentItem rows; the defaults give page 0, not over, an empty list and total
 * 0.
 */
package app.media2

import model.CommentItem
import json.JsonFieldName

data class MediaCommentPageData(
    @JsonFieldName("curPage")
    val curPage: Int = 0,
    @JsonFieldName("over")
    val over: Boolean = false,
    @JsonFieldName("rows")
    val rows: List<CommentItem> = ArrayList(),
    @JsonFieldName("total")
    val total: Int = 0
)
