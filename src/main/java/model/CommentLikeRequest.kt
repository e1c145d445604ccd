package model

/** Body of the comment like / cancel-like requests. */
data class CommentLikeRequest(
    val businessType: Int,
    val commentId: Long,
    val replyTo: Long? = null,
)
