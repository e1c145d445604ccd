/*
 * Handles a successful comment post from MediaCommentPopup: it re-enables the send button, hides
 * the keyboard, resets the input, and then merges the new comment into the list. A reply is folded
 * into its parent's entry in place, or the list reloads from page 1 if the parent is not among the
 * loaded items. A top-level comment bumps the counter and is kept in pendingReply, which
 * CommentsLoadedHandler puts at the head of page 1 once loadComments returns.
 */
package com.fenlator.mvc.media.comment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.fenlator.databinding.PopupComicCommentBinding
import model.CommentItem
import scroll.ScrollToLyricRunnable

class CommentCreatedHandler(private val popup: MediaCommentPopup) : (CommentItem?) -> Unit {
    override fun invoke(createdComment: CommentItem?) {
        val binding = popup.binding
        (binding as PopupComicCommentBinding).commentSend.isEnabled = true
        // A success without the created comment only re-enables sending.
        if (createdComment == null) return

        // replyTarget is captured before it is cleared so the reply branch below can still use it.
        val replyTl = popup.replyTarget
        popup.replyTarget = null
        popup.replyTarget = null

        // 收起键盘，清空输入框（创建成功后无论是顶层还是回复都清）
        val context = popup.context
        (context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager).let { imm ->
            if (imm.isActive) {
                val et = (popup.binding as PopupComicCommentBinding).commentEdit
                et.clearFocus()
                (context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).hideSoftInputFromWindow(et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        val binding2 = popup.binding
        (binding2 as PopupComicCommentBinding).commentEdit.hint = popup.context.getString(2131953733)
        val binding3 = popup.binding
        (binding3 as PopupComicCommentBinding).commentEdit.setText("")
        MediaCommentPopup.refreshInputState(popup)

        if (replyTl != null) {
            val parentId = replyTl.id
            val idx = popup.adapter.items.indexOfFirst { it.id == parentId }
            if (idx >= 0) {
                val existing = popup.adapter.items[idx]
                val oldReplies = existing.replies ?: emptyList()
                // A reply already listed under the same non-null id is not added again; a created
                // comment with a null id always counts as new.
                val exists = createdComment.id != null && oldReplies.any { it.id == createdComment.id }
                val newReplies = if (exists) oldReplies else listOf(createdComment) + oldReplies
                // Without a replyCount the shown replies give the count: two old replies and no
                // count yield oldTotal 2 and newTotal 3, while a duplicate leaves the total as it
                // was.
                val oldTotal = existing.replyCount ?: oldReplies.size
                val newTotal = if (exists) oldTotal else oldTotal + 1
                popup.adapter.items[idx] = CommentItem.withReplies(existing, newReplies, newTotal)
                popup.adapter.notifyItemChanged(idx)
                (popup.binding as PopupComicCommentBinding).commentList.post(
                    ScrollToLyricRunnable(idx, 3, popup)
                )
            } else {
                // The parent is not in the loaded items, so the first page is fetched again
                // instead of patching the list.
                popup.pageIndex = 1
                popup.endReached = false
                popup.loadComments()
            }
        } else {
            // 把新评论缓存起来，loadComments 刷完列表后会把它插到头部
            popup.counter = popup.counter + 1
            popup.refreshCounter()
            popup.pendingReply = createdComment
            popup.pageIndex = 1
            popup.endReached = false
            // Until the reload returns, the list shows only the new comment.
            popup.adapter.setList(listOf(createdComment))
            (popup.binding as PopupComicCommentBinding).commentList.scrollToPosition(0)
            popup.loadComments()
        }
    }
}
