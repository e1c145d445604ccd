/*
 * Holds a comment's author, content and ids plus a second, reply-prefixed set of the same kinds of
 * fields, all defaulting to null.
 */
package app.model2

data class CommentedInfoBean(
    val avatar: String?=null,
    val commentId: Long?=null,
    val businessId: Long?=null,
    val businessType: Int?=null,
    val content: String?=null,
    val createTime: String?=null,
    var hasLiked: Boolean?=null,
    var likeCount: Int?=null,
    val memberId: Long?=null,
    val memberIdentity: Int?=null,
    val replyAvatar: String?=null,
    val replyCommentId: Long?=null,
    val replyContent: String?=null,
    val replyMemberId: Long?=null,
    val replyMemberIdentity: Int?=null,
    val replyUserName: String?=null,
    val userName: String?=null
)
