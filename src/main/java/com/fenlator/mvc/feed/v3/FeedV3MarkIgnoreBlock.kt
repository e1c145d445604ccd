package com.fenlator.mvc.feed.v3

import kotlinx.coroutines.CoroutineScope

/**
 * The "not interested" action of a feed card as a coroutine block: the backend hears of the
 * title ([businessType], [businessId]) and the card at [position] goes (see markIgnore).
 */
class FeedV3MarkIgnoreCoroutine(
    private val fragment: FeedV3Fragment,
    private val item: FeedItem,
    private val position: Int,
    private val businessType: Int,
    private val businessId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.markIgnore(item, position, businessType, businessId)
    }
}
