package comment

/** One comment of a media item. */
data class CommentItem(
    val id: Long = 0,
    val content: String? = null,
    val memberId: Long = 0,
    val nickName: String? = null,
    val avatar: String? = null,
    val createTime: String? = null
)
