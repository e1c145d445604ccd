/*
 * Loads the next chapter page for a business id, merges it into the cached cards, stores the new
 * paging state and redraws the card.
 */
package com.fenlator.mvc.feed.v3

internal suspend fun FeedV3Fragment.loadMoreChapterCards(
    state: FeedV3Fragment.PageLoadState,
    item: FeedItem,
    businessId: Long,
    position: Int
) {
    val nextPage = state.page + 1
    val paged = loadChapterPage(item, businessId, nextPage)
    // A null page only sets hasMore to false on the latest stored state, or on the passed state if
    // none is stored.
    if (paged == null) {
        val current = pageStates[businessId] ?: state
        pageStates[businessId] = current.copy(hasMore = false)
        refreshCardAt(position, item)
        return
    }

    // Existing cards come first, so for a repeated chapterId the cached card is the one kept.
    val combined = (chapterCards[businessId].orEmpty() + paged.list)
        .distinctBy { it.chapterId }
    chapterCards[businessId] = combined
    pageStates[businessId] = FeedV3Fragment.PageLoadState(
        page = nextPage,
        hasMore = paged.hasMore,
        loading = false
    )
    refreshCardAt(position, item)
}
