/*
 * Plain data holder whose fields are all nullable with null defaults, so an instance can be built
 * from any subset of them.
 */
package app.model2

data class CommentLikedBean(
    val avatar: String?=null,
    val businessId: Long?=null,
    val businessType: Int?=null,
    val commentId: Long?=null,
    val content: String?=null,
    val createTime: String?=null,
    val memberId: Long?=null,
    val memberIdentity: Long?=null,
    val userName: String?=null
)
