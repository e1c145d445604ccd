package com.fenlator.mvc.media.comment

import android.content.Context
import android.view.View
import com.fenlator.R
import listener.CommentActionListener
import model.CommentItem

/**
 * The comment rows' actions in [popup]'s list (kind 0, the only one): action 10000 on a comment
 * makes it the reply target, shows its author in the input's hint and opens the keyboard; other
 * actions are ignored.
 */
class DispatchClickListener(
    private val popup: MediaCommentPopup,
    private val kind: Int,
    private val context: Context,
) : CommentActionListener {
    override fun onAction(view: View?, type: Int, data: Any) {
        if (type == 10000 && data is CommentItem) {
            popup.replyTarget = data
            popup.binding.commentEdit.hint =
                context.getString(R.string.system_reply, data.userName ?: "")
            popup.focusAndShowKeyboard()
        }
    }
}
