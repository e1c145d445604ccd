/*
 * Immutable value holding a comment's target business, its type, optional parent comment id and
 * content.
 */
package app.bean

data class CommentReplyBo (
    /**
     * 业务主标识
     */
    val businessId:Long,
    /**
     * 业务投递方类型
     */
    val businessType:Int,
    /**
     * 父评论Id， 顶级评论此字段为null
     */
    val replyCommentId: Long?,
    /**
     * 评论内容
     */
    val content:String?

)
