/*
 * Applies a loaded comment page to the popup's adapter and clears the loading flag first, even
 * when the result is null. Fewer than 8 items or lastPage true marks the end, which stops
 * CommentScrollListener from asking for more. On page 1 a pendingReply is put first unless the
 * page already holds it by id, then a runnable is posted to the list and pendingReply is cleared
 * so later page-1 loads do not add it again.
 */
package com.fenlator.mvc.media.comment

import badge.UiUtils
import com.fenlator.databinding.PopupComicCommentBinding
import model.CommentItem
import model.PagedResult
import app.ui.ViewTaskRunnable

class CommentsLoadedHandler(private val popup: MediaCommentPopup) : (PagedResult?) -> Unit {
    override fun invoke(success: PagedResult?) {
        popup.loading = false
        if (success == null) return
        val list = success.list ?: emptyList()
        popup.endReached = success.lastPage == true || list.size < 8
        // 缓存的评论插到列表头部（仅第一页）
        val finalList = if (popup.pageIndex == 1) {
            val pending = popup.pendingReply
            if (pending != null) {
                val pendingId = pending.id
                if (pendingId != null && list.any { it.id == pendingId }) list
                else listOf(pending) + list
            } else list
        } else list
        UiUtils.refreshListData(popup.adapter, finalList, 2131558594, popup.pageIndex == 1)
        if (popup.pageIndex == 1 && popup.pendingReply != null) {
            val binding = popup.binding
            (binding as PopupComicCommentBinding).commentList.post(
                ViewTaskRunnable(15, popup)
            )
            popup.pendingReply = null
        }
    }
}
