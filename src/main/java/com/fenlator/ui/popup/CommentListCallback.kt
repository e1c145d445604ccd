/*
 * Receives one page of comments, clears the popup's loading flag, sets noMorePages and hands the
 * records to the comment adapter.
 */
package com.fenlator.ui.popup

import badge.UiUtils
import com.fenlator.R
import model.PagedResult

class CommentListCallback(private val popup: WaquV2CommentFunctionPopup) : (PagedResult) -> Unit {

    override fun invoke(result: PagedResult) {
        popup.isLoading = false
        val records = result.list.orEmpty()
        // Fewer than 8 records, e.g. 5, also ends paging even when lastPage is false or null.
        popup.noMorePages = result.lastPage == true || records.size < 8
        if (popup.pageNumber == 1 && records.isEmpty()) {
            popup.commentAdapter.setList(emptyList())
        }
        UiUtils.refreshListData(popup.commentAdapter, records, R.layout.layout_empty_tips, popup.pageNumber == 1)
    }
}
