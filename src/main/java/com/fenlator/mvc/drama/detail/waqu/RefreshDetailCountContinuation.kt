/*
 * Refreshes the collect state and the second tab's title from fetched business info. With 5
 * comments the tab shows the count string, and with 0 or null it shows the plain header title.
 */
package com.fenlator.mvc.drama.detail.waqu

import com.fenlator.R

internal suspend fun WaquV2DramaDetailActivity.refreshDetailCount() {
    val detail = viewModel.fetchBusinessInfo(1) ?: return
    val detailCount = detail.isCollect
    if (detailCount != null) {
        setCollectState(detailCount)
    }
    val commentCount = detail.commentCount ?: 0
    val mineTabClickListener = binding.infoTab.getTabAt(1)
    mineTabClickListener?.setText(if (commentCount > 0) getString(R.string.catalog_tab_count, commentCount) else getString(R.string.comment_header_title))
}
