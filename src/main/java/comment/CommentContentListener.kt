package comment

import com.fenlator.common.unit.CommentContentUnit

/**
 * Events of the comment input: 100001 input focused, 100002 emoji added (content is the emoji),
 * 100003 send (content is the text); commentId is the comment replied to, 0 for a new comment.
 */
fun interface CommentContentListener {
    fun onCommentEvent(unit: CommentContentUnit, type: Int, content: String?, commentId: Long?)
}
