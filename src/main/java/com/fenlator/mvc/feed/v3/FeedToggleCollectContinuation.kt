package com.fenlator.mvc.feed.v3

import com.fenlator.R
import com.fenlator.mvc.R
import com.fenlator.mvc.feed.v3.FeedItem
import kotlinx.coroutines.S_2
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.ToastUtils

/**
 * Keeps the optimistic row only when r.f() holds and the returned collected flag equals
 * targetCollected. Any other outcome puts item back at position.
 */
internal suspend fun FeedV3Fragment.toggleCollectContinuation(businessType: Int, position: Int, businessId: Long, targetCollected: Boolean, optimistic: FeedItem, item: FeedItem) {
    val viewModel = quickEnjoyViewModel.value
    val r = withContext(S_2.b) {
        viewModel.toggleFavorite(businessType, businessId)
    }
    if (r.f() && r.c().collected == targetCollected) {

        updateItemAt(position, optimistic.copy())
        trackItemEvent(item, if (targetCollected) "favorite" else "cancel_favorite")
        ToastUtils.showShort(getString(if (targetCollected) R.string.feed_footer_collect_done_toast else R.string.feed_footer_collect_cancel_toast))
    } else {

        updateItemAt(position, item.copy())
        val msg = r.d()
        // A null or blank message falls back to the fixed text.
        ToastUtils.showShort(if (msg.isNullOrBlank()) "操作失败，请稍后再试" else msg)
    }
}
