package com.fenlator.ui.popup

import android.view.View
import badge.UiUtils

class CommentScrollListener(private val popup: WaquV2CommentFunctionPopup) : View.OnScrollChangeListener {

    override fun onScrollChange(scrollView: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // No new page is requested while a load runs or once noMorePages is true, which
        // CommentListCallback sets after the last page.
        if (popup.isLoading || popup.noMorePages) return
        if (UiUtils.isNearBottom(scrollY, scrollView)) {
            popup.pageNumber += 1
            popup.loadComments()
        }
    }
}
