package model

/** Body of POST /v3/moderation/comments/reply; replyCommentId is null for a top-level comment. */
data class CommentRequest(
    val businessId: Long,
    val businessType: Int,
    val content: String,
    val replyCommentId: Long?,
)
