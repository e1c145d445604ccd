package com.fenlator.mvc.feed.v3

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.mvc.quickenjoy.QuickEnjoyLikeBody
import com.fenlator.mvc.quickenjoy.QuickEnjoyService
import kotlinx.coroutines.CoroutineScope
import top.lanrolia.common.net.apiCall

/**
 * The like toggle of a feed row: likes or unlikes on the server; the optimistic row stays when
 * the call succeeds, else the original row comes back with the server's message.
 */
class FeedLikeAction(
    private val businessType: Int, private val position: Int, private val businessId: Long,
    private val fragment: FeedV3Fragment, private val optimistic: FeedItem, private val item: FeedItem,
    private val targetLiked: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = QuickEnjoyLikeBody(businessType, businessId)
        val response = apiCall {
            if (targetLiked) QuickEnjoyService.api.like(body) else QuickEnjoyService.api.cancelLike(body)
        }
        if (response.isSuccess()) {
            fragment.updateItem(position, optimistic)
            fragment.trackItemEvent(item, if (targetLiked) "like" else "cancel_like")
        } else {
            fragment.updateItem(position, item)
            ToastUtils.showShort(response.msg.ifBlank { "操作失败，请稍后再试" })
        }
    }
}
