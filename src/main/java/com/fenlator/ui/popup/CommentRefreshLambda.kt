/*
 * Callback for a CommentItem that raises the comment popup's count, refreshes its title, then
 * resets paging state before loading comments again.
 */
package com.fenlator.ui.popup

import model.CommentItem

class CommentRefreshLambda(private val popup: WaquV2CommentFunctionPopup) : (CommentItem) -> Unit {
    override fun invoke(item: CommentItem) { /* 评论数加一，刷新标题后从第一页重新加载 */ popup.commentCount++
                    popup.updateTitle()
                    popup.pageNumber = 1
                    popup.noMorePages = false
                    popup.loadComments() }
}
