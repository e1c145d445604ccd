package com.fenlator.mvc.feed.v3

import com.fenlator.R
import com.fenlator.mvc.feed.v3.FeedItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.ToastUtils

/**
 * Keeps the optimistic row only when the call succeeds and the returned collected flag equals
 * targetCollected. Any other outcome puts item back at position.
 */
internal suspend fun FeedV3Fragment.toggleCollectContinuation(businessType: Int, position: Int, businessId: Long, targetCollected: Boolean, optimistic: FeedItem, item: FeedItem) {
    val viewModel = quickEnjoyViewModel.value
    val r = withContext(Dispatchers.IO) {
        viewModel.toggleFavorite(businessType, businessId)
    }
    if (r.isSuccess() && r.data == targetCollected) {

        updateItem(position, optimistic.copy())
        trackItemEvent(item, if (targetCollected) "favorite" else "cancel_favorite")
        ToastUtils.showShort(getString(if (targetCollected) R.string.feed_footer_collect_done_toast else R.string.feed_footer_collect_cancel_toast))
    } else {

        updateItem(position, item.copy())
        val msg = r.msg
        // A null or blank message falls back to the fixed text.
        ToastUtils.showShort(if (msg.isNullOrBlank()) "操作失败，请稍后再试" else msg)
    }
}

/** The collect toggle of a feed row, run in the view's scope once the row shows the new state. */
class FeedToggleCollectContinuation(
    private val businessType: Int, private val position: Int, private val businessId: Long,
    private val fragment: FeedV3Fragment, private val optimistic: FeedItem, private val item: FeedItem,
    private val targetCollected: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.toggleCollectContinuation(businessType, position, businessId, targetCollected, optimistic, item)
    }
}
