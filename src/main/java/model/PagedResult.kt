package model

import com.google.gson.annotations.SerializedName

/**
 * One page of comments or replies: the page's items, whether it is the last page, and the count of
 * all items. A title's comment list (/v2/comment/list) names them rows and over.
 */
data class PagedResult(
    @SerializedName(value = "list", alternate = ["rows"]) val list: List<CommentItem>? = null,
    @SerializedName(value = "lastPage", alternate = ["over"]) val lastPage: Boolean? = null,
    val total: Long? = null,
)
