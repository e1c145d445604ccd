package com.fenlator.ui.popup

import android.content.Context
import android.view.View
import listener.CommentActionListener
import model.CommentItem

/**
 * The comment rows' actions in [popup]'s list: 10000 on a comment replies to it, 10001 (a comment
 * was deleted) reloads the list from its first page so the row and the total follow; other
 * actions are ignored.
 */
class CommentRowActionListener(
    private val popup: WaquV2CommentFunctionPopup,
    private val kind: Int,
    private val context: Context,
) : CommentActionListener {
    override fun onAction(view: View?, type: Int, data: Any) {
        when (type) {
            10000 -> if (data is CommentItem) popup.replyTo(data)
            10001 -> popup.reloadComments()
        }
    }
}
