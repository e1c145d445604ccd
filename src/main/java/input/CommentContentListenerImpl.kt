package input

import app.callbacks.CallbackHub
import com.fenlator.common.unit.CommentContentUnit
import comment.CommentContentListener

/**
 * Shared comment input listener; [kind] selects the page [target] is. Kind 13: the comic detail
 * page, whose input CallbackHub's comment handler serves: a send (100003) with text posts the
 * comment on the comic once signed in, as a reply when the input answers a comment.
 */
class CommentContentListenerImpl(private val kind: Int, private val target: Any) : CommentContentListener {
    override fun onCommentEvent(unit: CommentContentUnit, type: Int, content: String?, commentId: Long?) {
        if (kind == 13) CallbackHub(kind, target).onCommentEvent(unit, type, content, commentId)
    }
}
