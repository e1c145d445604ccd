package input

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.common.unit.CommentContentUnit
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import comment.CommentContentListener
import common.CoroutineScopes
import kotlinx.coroutines.launch

/**
 * Shared comment input listener; [kind] selects the page [target] is. Kind 13: the comic detail
 * page, where a send (100003) with text posts the comment on the comic and reloads the comments.
 */
class CommentContentListenerImpl(private val kind: Int, private val target: Any) : CommentContentListener {
    override fun onCommentEvent(unit: CommentContentUnit, type: Int, content: String?, commentId: Long?) {
        if (kind == 13 && type == 100003 && !content.isNullOrBlank()) {
            val activity = target as WaquV2ComicDetailActivity
            CoroutineScopes.scopeOf(activity).launch {
                val result = activity.getViewModel().requestSubscribeState(3, activity.comicId, content)
                if (result.isSuccess) {
                    activity.loadComments()
                } else {
                    ToastUtils.showShort(result.message ?: activity.getString(com.fenlator.R.string.error_unknown))
                }
            }
        }
    }
}
