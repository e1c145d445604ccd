package com.fenlator.mvc.feed.v3

import androidx.media3.common.MediaItem
import app.media2.MediaChapterBean
import app.media2.MediaChapterPageData
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.service.PlayerController
import top.lanrolia.common.net.ApiResponse

/**
 * The feed card's title kind (businessType), which the feed's chapter-list calls send as the
 * list's second argument (1 when the card has none).
 */
val FeedItem.dramaId: Int? get() = type

/** A page of [pageSize] chapters of the title [dramaId] of kind [from] (the chapter list of [DramaApi]). */
suspend fun DramaApi.getChapterList(dramaId: Long, from: Int, pageNum: Int, pageSize: Int, id: Long): ApiResponse<MediaChapterPageData> =
    getChapterList(id = dramaId, businessType = from, pageNum = pageNum, pageSize = pageSize, timestamp = id)

/** Queues [songs] after the player's queue (as [PlayerController.appendItems]). */
fun PlayerController.appendItems(songs: List<MediaItem>) = appendItems(ArrayList(songs))

/** A chapter the member may hear in full. */
val MediaChapterBean.isUnlocked: Boolean get() = isAllowRead

/** The chapters of the page ([MediaChapterPageData.rows]). */
val MediaChapterPageData.list: List<MediaChapterBean> get() = rows

/** Pages follow this one (the answer's over is false). */
val MediaChapterPageData.hasMore: Boolean get() = !over
