package listener

import android.view.View

/**
 * Actions on one comment row of a comment list: 1000000 delete it, 1000001 reply to it; data is the
 * row's comment.
 */
fun interface CommentActionListener {
    fun onAction(view: View?, type: Int, data: Any)
}
